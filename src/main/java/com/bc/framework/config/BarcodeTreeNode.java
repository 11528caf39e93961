/*
 * Wraps one configured tree node: the constructor copies the node's argument list into a
 * name-to-value map, a plugin can be attached later, and the title is what a Swing tree shows for
 * it.
 */
package com.bc.framework.config;

import com.bc.framework.plugins.IBarcodePlugin;

import java.util.HashMap;
import java.util.Map;

public class BarcodeTreeNode {

    private TreeNodeType configNode;
    private Map<String, String> argument;
    private IBarcodePlugin barcodePlugin;

    public BarcodeTreeNode(TreeNodeType treeNode) {
        this.configNode = treeNode;
        this.barcodePlugin = null;
        this.argument = new HashMap<String, String>();

        // The argument list is checked for null on each pass, so a node without one gets an empty
        // map; a repeated argument name keeps its last value.
        for (int iIndex = 0; (configNode.getArgumentList() != null && iIndex < configNode.getArgumentList().getArgArray().length); iIndex++) {
            ArgType arg = configNode.getArgumentList().getArgArray(iIndex);
            addArg(arg.getName(), arg.getValue());
        }
    }

    public String getBarcodeName() {
        return configNode.getBarcode();
    }

    public IBarcodePlugin getBarcodePlugin() {
        return barcodePlugin;
    }

    public void setBarcodePlugin(IBarcodePlugin barcodePlugin) {
        this.barcodePlugin = barcodePlugin;
    }

    public String getTitle() {
        return configNode.getTitle();
    }

    public void addArg(String name, String value) {
        argument.put(name, value);
    }

    public Map<String, String> getArgument() {
        return argument;
    }

    @Override
    public String toString() {
        return getTitle();
    }

}
