package com.bc.framework.plugins;

import com.bc.framework.CommonUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Barcode选项基本Bean
 * </p>
 * 用于描述与业务相关的Barcode选项，例如某些Barcode用于设置ECC级别等信息。<br>
 */
public class BarcodeOptionBean {

	/**
	 * <p>
	 * 设置QR码设计版本的健字
	 * </p>
	 */
	public final static String KEY_QR_VERSION = "qr.version";
	
	/**
	 * <p>
	 * 设置QR码数据编码模式的键字
	 * </p>
	 */
	public final static String KEY_QR_ENCODE = "qr.encode";
	
	/**
	 * <p>
	 * 设置QR码纠错等级的键字
	 * </p>
	 */
	public final static String KEY_QR_ERR = "qr.err";
	
	/**
	 * <p>
	 * 设置QR码的结构链接模式的键字
	 * </p>
	 */
	public final static String KEY_QR_STRUCT_MODE = "qr.struct.mode";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的位置索引的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_INDEX = "qr.append.index";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的总数的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_TOTAL = "qr.append.total";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的奇偶校验的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_PARITY = "qr.append.parity";
	
	/**
	 * <p>
	 * 设置QR码设计版本的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_VERSION_ORG = "qr.version.org";
	
	/**
	 * <p>
	 * 设置QR码数据编码模式的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_ENCODE_ORG = "qr.encode.org";
	
	/**
	 * <p>
	 * 设置QR码纠错等级的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_ERR_ORG = "qr.err.org";
	
	/**
	 * <p>
	 * 设置QR码的结构链接模式的原始的键字
	 * </p>
	 */
	public final static String KEY_QR_STRUCT_MODE_ORG = "qr.struct.mode.org";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的位置索引的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_INDEX_ORG = "qr.append.index.org";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的总数的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_TOTAL_ORG = "qr.append.total.org";
	
	/**
	 * <p>
	 * 设置QR码的结构链接的奇偶校验的原始值的键字
	 * </p>
	 */
	public final static String KEY_QR_APPEND_PARITY_ORG = "qr.append.parity.org";
	
	 /**
	 * <p>
	 * 保存属性
	 * </p>
	 */
	private Hashtable<String, Object> properties = null;
	
	
	/**
	 * <p>
	 * 获取属性，如果属性尚未创建，则执行创建属性操作
	 * </p>
	 * 
	 * @return 属性表
	 */
	private Hashtable<String, Object> getProperties(){
		// Created on first use; every accessor goes through here, so callers never see a null
		// table.
		if( properties == null ){
			properties = new Hashtable<String, Object>();
		}
		return properties;
	}
	
	
	/**
	 * <p>
	 * 获取属性列表的长度
	 * </p>
	 * 
	 * @return 属性列表的长度
	 */
	public int size(){
		return getProperties().size();
	}
	
	/**
	 * <p>
	 * 获取所有属性的键字
	 * </p>
	 * 
	 * @return 属性键字枚举
	 */
	public Enumeration<String> getKeys(){
		return getProperties().keys();
	}
	
	
	/**
	 * <p>
	 * 添加属性
	 * </p>
	 * 
	 * @param key 指定键字，注意键不能重复，否则原始的键值对将被替换
	 * @param value 属性的值
	 * 
	 * @return 添加成功返回true，键字为空或添加失败返回false
	 */
	public boolean addProperties(String key, Object value){
		// An empty key is rejected without touching the table.
		if( CommonUtil.isEmpty(key) ){
			return false;
		}
		try{
			// An existing key is replaced. Hashtable rejects a null value with a
			// NullPointerException, which is caught here and returned as false.
			getProperties().put(key, value);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * <p>
	 * 返回键的对应的键值
	 * </p>
	 * 
	 * @param key 指定的键
	 * @return 键值在转换为 {@link String}类型后的内容，
	 * <br>如果指定的属性不存在，则返回null。
	 */
	public String getValue(String key){
		if( CommonUtil.isEmpty(key) ){
			return null;
		}
		// A missing key gives null, never the text "null"; a stored value is turned into text with
		// String.valueOf.
		if( !getProperties().containsKey(key) ){
			return null;
		}
		String strValue = String.valueOf(getProperties().get(key));
		return strValue;
	}
	
	
	/**
	 * <p>
	 * 返回键的对应的键值的整数类型的值
	 * </p>
	 * 
	 * @param key 指定的键
	 * @return 返回键的对应的键值的整数类型的值，
	 * <br>如果键对应的键值不可转换为数字，或者指定的属性不存在，则返回-1。
	 */
	public int getIntValue(String key){
		// A missing key and a non-integer value both give -1, so a stored -1 cannot be told apart
		// from them.
		String strValue = getValue(key);
		if( CommonUtil.isInteger(strValue) ){
			return Integer.parseInt(strValue);
		}
		return -1;	
	}
	
	
	/**
	 * <p>
	 * 返回键的对应的键值的布尔类型的值
	 * </p>
	 * 
	 * @param key 指定的键
	 * @return 返回键的对应的键值的布尔类型的值，
	 * <br>如果键对应的键值不可转换为布尔值，或者指定的属性不存在，则返回false。
	 */
	public boolean getBooleanValue(String key){
		// Boolean.parseBoolean gives true only for "true" in any case; null or any other text
		// gives false.
		String strValue = getValue(key);
		try{
			return Boolean.parseBoolean(strValue);
		}catch(Exception e){
			return false;
		}
	}
	
	
	@Override
	public String toString() {
		// One "key:\tvalue" line per entry, in Hashtable enumeration order, which is not insertion
		// order.
		Enumeration<String> keys = getKeys();
		String key = null;
		StringBuilder builder = new StringBuilder();
		while(keys.hasMoreElements()){
			key = keys.nextElement();
			builder.append(key+":\t"+getValue(key)+"\n");
		}
		return builder.toString();
	}
	
	
}
