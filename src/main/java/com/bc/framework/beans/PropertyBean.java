/*
 * Keeps four user settings (auto update, language id, complex printing and saving EPS with a
 * preview) and moves them between fields and the user preferences tree. Each persistence method
 * opens the node named by ApplicationContext.getPropertyNode() and then its "setting" child. Every
 * value is stored as the output of DESEncrypt.encrypt and read back through DESEncrypt.decrypt.
 * The constructor calls reset for defaults; loadBean overwrites them from storage, while saveBean
 * and removeBean write or delete the same four keys and flush.
 */
package com.bc.framework.beans;

import com.bc.framework.ApplicationContext;
import com.bc.framework.encrypt.DESEncrypt;

import java.util.prefs.Preferences;

public class PropertyBean extends BaseBean {
    // flag indicates when app start whether automatic update the app or not
    private boolean autoUpdate;
    // language id
    private int languageId;
    private boolean useComplexPrint;
    private boolean withPreview;

    public PropertyBean() {
        super();
        // Sets autoUpdate true and languageId 0. The two print flags are not touched by reset and
        // start false as Java defaults.
        reset();
    }

    @Override
    public boolean loadBean() {
        // The default handed to pref.get is itself encrypted, so a missing key goes through the
        // same decrypt and parse path as a stored one. For example, an absent auto update entry
        // yields encrypt("true"), which decrypts to "true" and sets autoUpdate true.
        // Boolean.parseBoolean turns any text other than "true", in any case, into false.
        try {
            // get the application's property node
            Preferences pref = Preferences.userRoot().node(
                    ApplicationContext.getPropertyNode());
            // a node for the property settings
            pref = pref.node(KEY_PROPERTY_BEAN_NODE_PATH);
            // get autoupdate
            setAutoUpdate(Boolean.parseBoolean(DESEncrypt.decrypt(pref.get(
                    KEY_PROPERTY_BEAN_AUTO_UPDATE, DESEncrypt.encrypt(Boolean.TRUE.toString())))));
            // get language id
            setLanguageId(Integer.parseInt(DESEncrypt.decrypt(pref.get(
                    KEY_PROPERTY_BEAN_LANGUAGE_ID, DESEncrypt.encrypt(Integer.toString(0))))));
            setUseComplexPrint(Boolean.parseBoolean(DESEncrypt.decrypt(pref.get(
                    KEY_PROPERTY_BEAN_USE_COMPLEX_PRINT,
                    DESEncrypt.encrypt(Boolean.FALSE.toString())))));
            setWithPreview(Boolean.parseBoolean(DESEncrypt.decrypt(pref.get(
                    KEY_PROPERTY_BEAN_SAVE_EPS_WITH_PREVIEW,
                    DESEncrypt.encrypt(Boolean.FALSE.toString())))));
            return true;
        } catch (Exception e) {
            // Setters run one by one, so if a later step throws, such as Integer.parseInt on
            // non-numeric language text, autoUpdate already holds its loaded value while the rest
            // keep their prior ones.
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public void saveBean() {
        try {
            // get the application's property node
            Preferences pref = Preferences.userRoot().node(
                    ApplicationContext.getPropertyNode());
            // a node for the property settings
            pref = pref.node(KEY_PROPERTY_BEAN_NODE_PATH);
            // set autoupdate
            pref.put(KEY_PROPERTY_BEAN_AUTO_UPDATE,
                    DESEncrypt.encrypt(Boolean.toString(isAutoUpdate())));
            // set language id
            pref.put(KEY_PROPERTY_BEAN_LANGUAGE_ID,
                    DESEncrypt.encrypt(Integer.toString(getLanguageId())));
            pref.put(KEY_PROPERTY_BEAN_USE_COMPLEX_PRINT,
                    DESEncrypt.encrypt(Boolean.toString(isUseComplexPrint())));
            pref.put(KEY_PROPERTY_BEAN_SAVE_EPS_WITH_PREVIEW,
                    DESEncrypt.encrypt(Boolean.toString(isWithPreview())));
            // flush pushes the four puts to the backing store. Any failure in encryption or
            // storage is only logged, so callers cannot tell that a save failed.
            pref.flush();
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * @return the autoUpdate
     */
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    /**
     * @param autoUpdate
     *            the autoUpdate to set
     */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    /**
     * @return the languageId
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * @param languageId
     *            the languageId to set
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    @Override
    public void reset() {
        // set default as true
        autoUpdate = true;
        languageId = 0;
    }

    @Override
    public void removeBean() {
        try {
            // get the application's property node
            Preferences pref = Preferences.userRoot().node(
                    ApplicationContext.getPropertyNode());
            // a node for the property settings
            pref = pref.node(KEY_PROPERTY_BEAN_NODE_PATH);
            // Only the four keys are removed; the "setting" node itself stays, along with any keys
            // other beans write there. After removal, loadBean falls back to the defaults passed
            // to pref.get.
            pref.remove(KEY_PROPERTY_BEAN_AUTO_UPDATE);
            pref.remove(KEY_PROPERTY_BEAN_LANGUAGE_ID);
            pref.remove(KEY_PROPERTY_BEAN_USE_COMPLEX_PRINT);
            pref.remove(KEY_PROPERTY_BEAN_SAVE_EPS_WITH_PREVIEW);
            pref.flush();
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Output has one line per key after the node path, for example "setting", "auto update:
        // true", "language id: 0", "use complex print: false" and "save eps with preview: false",
        // with no newline after the last.
        StringBuilder buffer = new StringBuilder();
        buffer.append(KEY_PROPERTY_BEAN_NODE_PATH).append("\n");
        buffer.append(KEY_PROPERTY_BEAN_AUTO_UPDATE).append(": ").append(
                isAutoUpdate()).append("\n");
        buffer.append(KEY_PROPERTY_BEAN_LANGUAGE_ID).append(": ").append(
                getLanguageId()).append("\n");
        buffer.append(KEY_PROPERTY_BEAN_USE_COMPLEX_PRINT).append(": ").append(
                isUseComplexPrint()).append("\n");
        buffer.append(KEY_PROPERTY_BEAN_SAVE_EPS_WITH_PREVIEW).append(": ")
                .append(isWithPreview());
        return buffer.toString();
    }

    /**
     * @return the useComplexPrint
     */
    public boolean isUseComplexPrint() {
        return useComplexPrint;
    }

    /**
     * @param useComplexPrint
     *            the useComplexPrint to set
     */
    public void setUseComplexPrint(boolean useComplexPrint) {
        this.useComplexPrint = useComplexPrint;
    }

    /**
     * @return the withPreview
     */
    public boolean isWithPreview() {
        return withPreview;
    }

    /**
     * @param withPreview
     *            the withPreview to set
     */
    public void setWithPreview(boolean withPreview) {
        this.withPreview = withPreview;
    }
}
