/*
 * Base plugin that keeps a list of listeners and tells them whether its barcode can be shown,
 * running the encoder's doEncode before it announces the ready state.
 */
package com.bc.framework.plugins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractBarcodePlugin implements IBarcodePlugin{

	public List<BarcodePluginListener> listeners = new ArrayList<BarcodePluginListener>();
    protected AbstractBarcodeEncoder encoder;
	
	protected boolean readyToShow;
	
	public void addBarcodePluginListener(BarcodePluginListener l) {
		// Adding the same listener twice has no effect, so each listener is notified once per
		// event.
		if(!listeners.contains(l)) listeners.add(l);
	}

	public void removeBarcodePluginListener(BarcodePluginListener l) {
		listeners.remove(l);
	}

	protected void fireBarcodePluginReadyEvent() {
		
		BarcodePluginStateEvent evt = new BarcodePluginStateEvent(this, 1);
		readyToShow = true;
		
		// Listeners must not add or remove listeners from pluginStateChange, since the ArrayList
		// is iterated directly.
		Iterator<BarcodePluginListener> iter = listeners.iterator();
		while(iter.hasNext()){
			iter.next().pluginStateChange(evt);
		}
	}
	
	protected void fireBarcodePluginInvalidEvent(){
		
		BarcodePluginStateEvent evt = new BarcodePluginStateEvent(this, 0);
		Iterator<BarcodePluginListener> iter = listeners.iterator();
		readyToShow = false;
		
		while(iter.hasNext()){
			iter.next().pluginStateChange(evt);
		}
	}
	
	/**
	 * A true status reports ready only when doEncode succeeds or there is no encoder; a false
	 * status always reports invalid.
	 */
	public void statusChange(boolean b) {
		// ready to show
		if(b){
			if(getEncoder() != null && !getEncoder().doEncode())
			{
				fireBarcodePluginInvalidEvent();
				return;
			}
			
			fireBarcodePluginReadyEvent();
		}else{ // can't show
			fireBarcodePluginInvalidEvent();
		}
	}
	
	public abstract AbstractBarcodeEncoder getEncoder();
}
