/*
 * Keeps named property values in a lazily created Hashtable and reads them back as strings, ints
 * or booleans.
 */
package com.bc.framework.plugins;

import com.bc.framework.CommonUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class BarcodeBean {
	private Hashtable<String,Object> properties = null;
	
	private Hashtable<String,Object> getProperties(){
		
		if(properties==null) properties = new Hashtable<String, Object>();
		
		return properties;
	}
	
	public int size(){
		return getProperties().size();
	}
	
	public Enumeration<String> getKeys(){
		return getProperties().keys();
	}
	
	/**
	 * Stores a property; returns false for an empty key or when it can't be stored.
	 * @param key
	 * @param value
	 */
	public boolean addProperties(String key,Object value){
		
		// Hashtable rejects null values, so storing null returns false instead of throwing.
		if(CommonUtil.isEmpty(key)) return false;
		
		try{
			getProperties().put(key, value);
		}catch(Exception e){
			return false;
		}
		
		return true;
	}
	
	public String getValue(String key){
		
		String strValue = null;
		
		if(CommonUtil.isEmpty(key)) return null;
		
		if(!getProperties().containsKey(key)) return null; 
		
		strValue = String.valueOf(getProperties().get(key));
		
		return strValue;
		
	}
	
	public int getIntValue(String key){
		
		String strValue = getValue(key);
		
		if(CommonUtil.isInteger(strValue)){
			return Integer.parseInt(strValue);
		}else{
			// A missing or non-integer value gives -1, which can't be told apart from a stored -1.
			return -1; 
		}
	}
	
	public boolean getBooleanValue(String key)
	{
		String strValue = getValue(key);
		
		try{
			// parseBoolean is true only for "true" in any letter case; a missing key yields null
			// and so false.
			return Boolean.parseBoolean(strValue);
		}catch(Exception e){
			return false;
		}
	}
	
	@Override
	public String toString() {
		
		// Writes one key, tab and value per line in the Hashtable's enumeration order, which need
		// not match insertion order.
		Enumeration<String> keys= getKeys();
		String key = null;
		StringBuilder builder = new StringBuilder();
		
		while(keys.hasMoreElements()){
			key = keys.nextElement();
			builder.append(key + ":\t" + getValue(key) + "\n");
		}
		
		return builder.toString();
	}

}
