/*
 * Builds a Swing tree model from the configuration document: a localized root label is created,
 * then each configured tree node is wrapped in a BarcodeTreeNode and attached depth-first under
 * its parent.
 */
package com.bc.framework.config;

import com.bc.framework.ApplicationContext;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TreeModolBuilder {

    public DefaultTreeModel getTreeModel(ConfigDocument configDocument) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ApplicationContext.getMessage("main.window.tree.root.title"));
        loadTreeNode(root, configDocument.getConfig().getTreeNodeList());

        return new DefaultTreeModel(root);
    }

    private void loadTreeNode(DefaultMutableTreeNode parent, TreeNodeListType nodes) {
        // Configuration nodes with no child list end the recursion here.
        if (nodes == null) {
            return;
        }

        for (int iIndex = 0; iIndex < nodes.getTreenodeArray().length; iIndex++) {
            TreeNodeType nodeCfg = nodes.getTreenodeArray(iIndex);

            BarcodeTreeNode barcodeNode = new BarcodeTreeNode(nodeCfg);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(barcodeNode);
            parent.add(node);

            // Children are added under the node just attached, so the model keeps the nesting and
            // order of the configuration.
            loadTreeNode(node, nodeCfg.getChilds());
        }
    }

}
