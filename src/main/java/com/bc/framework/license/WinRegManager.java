/*
 * Keeps license activation data for Windows in a Java Preferences node named by getWinRNNode(),
 * under the user root. The save methods write each RegInfo field through DESEncrypt.encrypt,
 * except the use flag, which is stored as plain "true" or "false". readOlder decrypts the same
 * keys and trusts them only if the stored reg flag matches the flag of a fresh RegInfo, while
 * readOldest takes the stored strings as they are. isHaveRegInfo first copies a node found only
 * under the system root into the user root, so later reads and removeRegInfo act on the user copy.
 */
package com.bc.framework.license;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;

import java.util.prefs.Preferences;

/**
 * 在Windows注册表存储验证信息的管理类
 *
 */
public class WinRegManager extends RegManager {

    @Override
    public RegInfo readOlder() {
        RegInfo regInfo = new RegInfo();
        Preferences pre = Preferences.userRoot();

        try {
            // A missing node gives back the empty RegInfo rather than throwing, so callers get a
            // blank record when nothing was ever saved.
            if (!pre.nodeExists(getWinRNNode())) {
                return regInfo;
            }

            pre = Preferences.userRoot().node("/" + getWinRNNode());

            // Each key read falls back to the text "Read the key we have a problem" when absent,
            // and that fallback is still passed to decrypt. A reg flag that does not decrypt to
            // the flag a new RegInfo carries makes the method return the empty record.
            boolean isNewActivation = regInfo.getRegFileFlag().equals(DESEncrypt.decrypt(pre.get("reg flag", "Read the key we have a problem")));

            if (!isNewActivation) {
                return regInfo;
            }

            regInfo.setUsername(DESEncrypt.decrypt(pre.get("user name", "Read the key we have a problem")));
            regInfo.setCompanyName(DESEncrypt.decrypt(pre.get("company name", "Read the key we have a problem")));
            regInfo.setSerialNum(DESEncrypt.decrypt(pre.get("serial number", "Read the key we have a problem")));
            regInfo.setActivationNum(DESEncrypt.decrypt(pre.get("activation number", "Read the key we have a problem")));

            long activationDate = parseStrToLong(pre);
            regInfo.setActivationDate(activationDate);
            // The save methods store the use flag unencrypted. getBoolean turns a stored "false"
            // into false, and a missing or non-boolean value into the default true.
            regInfo.setUseFlag(pre.getBoolean("activation useflag", true));
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            // Any failure, such as a decrypt or parse exception, is logged and discards the partly
            // filled record, so callers get either a complete read or an empty RegInfo.
            regInfo = new RegInfo();
        }
        return regInfo;
    }

    @Override
    public RegInfo readOldest() {
        RegInfo regInfo = new RegInfo();
        Preferences pre = Preferences.userRoot();

        // Unlike readOlder, values here are taken as stored, with no decryption and no reg flag
        // check, and the use flag is always set to true.
        try {
            if (!pre.nodeExists(getWinRNNode())) {
                return regInfo;
            }

            pre = Preferences.userRoot().node("/" + getWinRNNode());

            long longTime = parseStrToLong(pre.get("activation date", "Read the key we have a problem"));
            regInfo.setActivationDate(longTime);
            regInfo.setActivationNum(pre.get("activation number", "Read the key we have a problem"));

            regInfo.setSerialNum(pre.get("serial number", "Read the key we have a problem"));

            regInfo.setUsername(pre.get("user name", "Read the key we have a problem"));
            regInfo.setCompanyName(pre.get("company name", "Read the key we have a problem"));

            regInfo.setUseFlag(true);
        } catch (Exception e) {
            // Failures in this reader are not logged; the empty RegInfo is returned instead.
            regInfo = new RegInfo();
        }

        return regInfo;
    }

    @Override
    public RegInfo readRegInfo() {
        RegInfo regInfo = new RegInfo();

        // Only the readOlder layout is read here; readOldest is not consulted.
        regInfo = readOlder();

        return regInfo;
    }

    @Override
    public void removeRegInfo() {
        try {
            Preferences pre = Preferences.userRoot();

            if (pre.nodeExists(getWinRNNode())) {
                // removeNode deletes the node together with all its keys; errors are logged, not
                // rethrown.
                pre.node(getWinRNNode()).removeNode();
            }
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * save the information of current version
     */
    @Override
	public void saveRegInfo(RegInfo regInfo) {
        try {
            Preferences pre = null;

            pre = Preferences.userRoot().node("/" + getWinRNNode());

            // These are the keys readOlder reads back, and the encrypted reg flag is the value
            // readOlder checks before it trusts the rest.
            pre.put("reg flag", DESEncrypt.encrypt(regInfo.getRegFileFlag()));
            pre.put("serial number", DESEncrypt.encrypt(regInfo.getSerialNum()));
            pre.put("activation number", DESEncrypt.encrypt(regInfo.getActivationNum()));
            pre.put("company name", DESEncrypt.encrypt(regInfo.getCompanyName()));
            pre.put("user name", DESEncrypt.encrypt(regInfo.getUsername()));
            pre.put("activation date", DESEncrypt.encrypt(String.valueOf(regInfo.getActivationDate())));
            pre.put("activation useflag", "" + regInfo.getUseFlag());
        } catch (Exception e) {
            // On any failure the whole node is removed, so a half-written set of keys is not left
            // for readOlder to pick up.
            removeRegInfo();
        }
    }

    /**
     * save the information of older version's activation
     */
    @Override
    public void saveOlder(RegInfo regInfo) {
        try {
            Preferences pre = null;

            pre = Preferences.userRoot().node("/" + getWinRNNode());

            pre.put("reg flag", DESEncrypt.encrypt(regInfo.getRegFileFlag()));
            pre.put("serial number", DESEncrypt.encrypt(regInfo.getSerialNum()));
            pre.put("activation number", DESEncrypt.encrypt(regInfo.getActivationNum()));
            pre.put("company name", DESEncrypt.encrypt(regInfo.getCompanyName()));
            pre.put("user name", DESEncrypt.encrypt(regInfo.getUsername()));
            pre.put("activation date", DESEncrypt.encrypt(String.valueOf(regInfo.getActivationDate())));
            pre.put("activation useflag", "" + regInfo.getUseFlag());
        } catch (Exception e) {
            // Unlike saveRegInfo, keys already written stay in place; the user is shown this
            // privilege message through CommonUtil.error with a null parent.
            String msg = "You doesn't have privilege to activate the program, please activate it under admin.";
            CommonUtil.error(null, msg);
        }
    }

    /**
     * Judges whether the activation information is saved for the current user;
     * if it is only found in the system node, it is copied to the user node first
     */
    @Override
	public boolean isHaveRegInfo() {
        String node = getWinRNNode();

        Preferences preOld = Preferences.systemRoot();
        Preferences preNew = Preferences.userRoot();

        try {
            // The copy runs only when the user node is absent and the system node exists, so an
            // existing user node is never overwritten.
            if (!preNew.nodeExists(node) && preOld.nodeExists(node)) {
                Preferences preOld_pro = preOld.node("/" + getWinRNNode());
                Preferences preNew_pro = preNew.node("/" + getWinRNNode());

                // Values are copied as raw strings, still in their stored form. A key missing in
                // the system node becomes the fallback text in the user node.
                preNew_pro.put("reg flag", preOld_pro.get("reg flag", "Read the key we have a problem"));
                preNew_pro.put("activation date",
                        preOld_pro.get("activation date", "Read the key we have a problem"));
                preNew_pro.put("activation number",
                        preOld_pro.get("activation number", "Read the key we have a problem"));
                preNew_pro.put("activation useflag",
                        preOld_pro.get("activation useflag", "Read the key we have a problem"));
                preNew_pro.put("user name", preOld_pro.get("user name", "Read the key we have a problem"));
                preNew_pro.put("company name", preOld_pro.get("company name", "Read the key we have a problem"));
                preNew_pro.put("serial number", preOld_pro.get("serial number", "Read the key we have a problem"));

            }

            // After a copy this is true; otherwise it reports whether the user node already
            // existed. Any exception is logged and reported as false.
            return preNew.nodeExists(node);
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            return false;
        }
    }

}
