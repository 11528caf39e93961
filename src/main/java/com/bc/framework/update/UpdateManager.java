/*
 * Decides whether a newer release exists and sends the user to it. checkNeedUpdate downloads an
 * update-info XML file to a local path and parses it with load. It stores the current and offered
 * version strings in instance fields and compares the two latest-version values. updateFile then
 * reads those fields to build a download URL and opens it through the operating system, so
 * checkNeedUpdate must run first on the same instance.
 */
package com.bc.framework.update;

import com.accubarcode.update.UpdateInfoDocument;
import com.accubarcode.update.VersionInfo;
import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.xmlbeans.XmlException;

public class UpdateManager {
	
	/**
	 * Filled by checkNeedUpdate(boolean). updateFile reads updateVersion and updateLatestVersion,
	 * and String.valueOf turns an unset one into the text null.
	 */
	String currLatestVersion=null;
	String currVersion=null;
	String updateVersion=null;
	String updateLatestVersion=null;
	
	public boolean isAutoUpdate() {
		return ApplicationContext.getPropertyBean().isAutoUpdate();
	}
	
	/**
	 * Returns true only when the number of bytes read equals the server's Content-Length. An
	 * absent length (-1), a short read or any exception gives false.
	 */
	public boolean download(String strUrl, String strDes) {
		URL url=null;
		HttpURLConnection httpConnection=null;
		long havedownload=0;   
		File file = new File(strDes);
		CommonUtil.makeDir(file);
		RandomAccessFile randomAccessFile = null;
		try {
			url = new URL(strUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			long totalLen=httpConnection.getContentLength();
			if(totalLen!=-1){
				randomAccessFile =  new RandomAccessFile(file, "rw");
				randomAccessFile.setLength(totalLen);
				InputStream input = httpConnection.getInputStream();
				int readLen=0;
				byte[] buff=new byte[128];
				while((readLen=input.read(buff))>0){
					randomAccessFile.write(buff,0,readLen);
					havedownload+=readLen;
				}
				randomAccessFile.close();
				if(havedownload==totalLen)
					return true;
				else return false;
			}
			else 
				return false;	
		}catch(Exception e){
			try{
				randomAccessFile.close();
			} catch(Exception e1){}
			try{
				httpConnection.disconnect();
			}catch(Exception e1){}
		}
		return false;
	}
	
	/**
	 * Maps a dotted version to a comparable number: the first two parts form major*10000+minor and
	 * the third is added as a fraction, so 1.2.3 gives 10002.0003. A string without a dot, or with
	 * an empty part, gives 0. Parts after the third are ignored, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private double strVersionToLong(String value){
		if(CommonUtil.isEmpty(value))
			return 0;
		double stepValue=10000;
		if(!value.contains("."))
			return 0;
		String[] values=value.split("\\.");
		double subValue1=0,subValue2=0,sumValue=0;
		for(int i=0;i<values.length && i<=2;i++){
			if(CommonUtil.isEmpty(values[i]))
				return 0;
			if(i>1)
				subValue2=Long.parseLong(values[i])/stepValue;
			else
				subValue1=subValue1*stepValue+Long.parseLong(values[i]);
		}	
		sumValue=subValue1+subValue2;
		return sumValue;
	}
	
	public  boolean checkNeedUpdate(){
		return checkNeedUpdate(false);	
	}
	
	/**
	 * When manual is true, the auto-update setting is skipped. Returns true only when the offered
	 * latest version compares higher than the installed one; a failed download, a missing XML
	 * element or any parse error gives false.
	 */
	public boolean checkNeedUpdate(boolean manual){
		if(!manual && !ApplicationContext.getPropertyBean().isAutoUpdate())
			return false;
		boolean flag=download(CommonUtil.getConfigXmlUrl(), CommonUtil.getConfigFilePath());	
		if(!flag)
			return false;
		try{
			UpdateInfoDocument document=load(CommonUtil.getConfigFilePath());
			if(document==null)
				return false;
			UpdateInfoDocument.UpdateInfo updateInfo=document.getUpdateInfo();
			if(updateInfo==null)
				return false;
			VersionInfo versionInfo=updateInfo.getVersionInfo();
			if(versionInfo==null)
				return false;
			this.currVersion=CommonUtil.getVersion();
			this.currLatestVersion=CommonUtil.getLatestVersion();
			this.updateVersion=versionInfo.getVersion();
			this.updateLatestVersion=versionInfo.getLatestVersion();
			// Only the latest-version strings are compared; the plain versions are just stored.
			double currvalue=strVersionToLong(this.currLatestVersion);
			double updatevalue=strVersionToLong(this.updateLatestVersion);
			flag=(currvalue<updatevalue);
			return flag;
		}catch(Exception e){
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;	
		}	
	}
	
    public void updateFile(){
		String filePath=null;
		String fileName=null;
		try{
			// For example, updateVersion 2.1 gives the folder version2-1/, since dots in the
			// encoded text become hyphens.
			filePath=("version"+URLEncoder.encode(String.valueOf(updateVersion), "UTF-8")).replace(".", "-")+"/";
			fileName="AccuBarcodePro";
			if(ApplicationContext.isPlus)
				fileName+="Plus";
			// The file name is a fixed base name, plus Plus when isPlus is set, then the encoded
			// latest version and a platform suffix of windows.exe or macos.dmg.
			fileName+=URLEncoder.encode(String.valueOf(updateLatestVersion), "UTF-8");
			if(ApplicationContext.isWindows)
				fileName+="windows.exe";
			else fileName+="macos.dmg" ;
			String target=CommonUtil.getUpdateBaseUrl()+filePath+fileName;
			Runtime process=Runtime.getRuntime();
			// The URL is handed to the OS, through cmd start on Windows and open elsewhere; any
			// failure is only logged.
			if(ApplicationContext.isWindows)
				process.exec(new String[]{"cmd", "/c", "start", target});
			else Runtime.getRuntime().exec(new String[]{"open", target});
		}catch(Exception e){
 		    ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns null for an empty path, a null file, or a file that does not exist or cannot be
	 * read. Otherwise parse errors propagate as XmlException or IOException.
	 */
	public static UpdateInfoDocument load(String filepath) throws XmlException, IOException {
		if (CommonUtil.isEmpty(filepath)) {
			return null;
		}
		File file = new File(filepath);
		return UpdateManager.load(file);
	}

	public static UpdateInfoDocument load(File file) throws XmlException,
			IOException {
		if (file == null) {
			return null;
		}
		if (file.exists() && file.canRead()) {
			UpdateInfoDocument poDoc = UpdateInfoDocument.Factory.parse(file);
			return poDoc;
		} else {
			return null;
		}
	}
}
