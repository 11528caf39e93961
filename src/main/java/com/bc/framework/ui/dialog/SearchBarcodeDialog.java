/*
 * Modal dialog that finds nodes of the main window's barcode JTree whose text matches the typed
 * keywords, then steps through the matches one at a time. Item listeners on the radio buttons and
 * check boxes write each option into the inner ContentBean. The bean also holds the tree, its
 * model and root, and the list of matches. The first OK press for a set of keywords collects every
 * match in one traversal and shows the first or last match; later presses step through that list
 * in the chosen direction until it runs out. showNode collapses the tree before it expands and
 * selects a match.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SearchBarcodeDialog extends JDialog {

    private static final long serialVersionUID = -6443304372785295070L;
    private final JPanel contentPanel = new JPanel();
    private JTextField tfKeywords;
    private JButton cancelButton;
    private JButton okButton;

    private final ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Holds every search option and the match list. The item listeners write to it and fireSearch
     * reads from it, so the option widgets are never read back during a search.
     */
    private final ContentBean contentBean = new ContentBean();

    private final Action okAction = new OkAction();
    private final Action cancelAction = new CancelAction();
    
    /**
     * Looked up once per dialog and shown when the first press for some keywords finds no match.
     */
    private final String NOT_FOUND_NODE_ERROR_MESSAGE = ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.NotFound");
        
    /**
     * Shown when a step goes past either end of the match list.
     */
    private final String NO_NEXT_ERROR_MESSAGE = ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.NoNextNode");

    /**
     * Opens the dialog on its own. With no main window the bean's tree is never set, so every
     * search returns at once without doing anything.
     */
    public static void main(String[] args) {
        try {
            SearchBarcodeDialog dialog = new SearchBarcodeDialog();
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the bean's tree null when there is no main window; fireSearch and showNode test for
     * that and return early.
     */
    private void initContentBean(){
        if(ApplicationContext.getMainWindow() == null)
            return;
        contentBean.initBarcodeTree(ApplicationContext.getMainWindow().getBarcodeTree());
    }
    
    /**
     * The tree is loaded into the bean before any widget is built. The dialog is owned by the main
     * window and is modal, so the tree cannot be edited by the user while a search is open.
     */
    public SearchBarcodeDialog() {
        super(ApplicationContext.getMainWindow());
        initContentBean();
        setModal(true);
        setTitle(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.Title"));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        setBounds(100, 100, 342, 260);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        GridBagLayout gbl_contentPanel = new GridBagLayout();
        // Five rows: the three titled panels take rows 0 to 2, and row 3, with weight 1.0, takes
        // any extra height below them.
        gbl_contentPanel.columnWidths = new int[2];
        gbl_contentPanel.rowHeights = new int[5];
        gbl_contentPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        contentPanel.setLayout(gbl_contentPanel);
        {
            JPanel panel = new JPanel();
            panel.setBorder(new TitledBorder(null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jlabFindTreeNode"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            GridBagConstraints gbc_panel = new GridBagConstraints();
            gbc_panel.insets = new Insets(0, 0, 5, 0);
            gbc_panel.fill = GridBagConstraints.BOTH;
            gbc_panel.gridx = 0;
            gbc_panel.gridy = 0;
            contentPanel.add(panel, gbc_panel);
            GridBagLayout gbl_panel = new GridBagLayout();
            gbl_panel.columnWidths = new int[2];
            gbl_panel.rowHeights = new int[2];
            gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
            gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
            panel.setLayout(gbl_panel);
            {
                tfKeywords = new JTextField();
                // Every insert or removal runs keywordsChanged, so the bean's keywords always
                // match the trimmed field text.
                tfKeywords.getDocument().addDocumentListener(new KeywordsDocumentListener());
                GridBagConstraints gbc_tfKeywords = new GridBagConstraints();
                gbc_tfKeywords.fill = GridBagConstraints.HORIZONTAL;
                gbc_tfKeywords.gridx = 0;
                gbc_tfKeywords.gridy = 0;
                panel.add(tfKeywords, gbc_tfKeywords);
                tfKeywords.setColumns(10);
            }
        }
        {
            JPanel panel_1 = new JPanel();
            panel_1.setBorder(new TitledBorder(null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.directions"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            GridBagConstraints gbc_panel_1 = new GridBagConstraints();
            gbc_panel_1.insets = new Insets(0, 0, 5, 0);
            gbc_panel_1.fill = GridBagConstraints.BOTH;
            gbc_panel_1.gridx = 0;
            gbc_panel_1.gridy = 1;
            contentPanel.add(panel_1, gbc_panel_1);
            GridBagLayout gbl_panel_1 = new GridBagLayout();
            gbl_panel_1.columnWidths = new int[3];
            gbl_panel_1.rowHeights = new int[2];
            gbl_panel_1.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
            gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
            panel_1.setLayout(gbl_panel_1);
            {
                JRadioButton rdbtnForward = new JRadioButton(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.forward"));
                // The listener is added before setSelected(true) so that the initial selection
                // fires it and sets forwad to true; the bean's field starts out false.
                rdbtnForward.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        contentBean.setForwad(event.getStateChange() == ItemEvent.SELECTED);
                    }
                });
                rdbtnForward.setSelected(true);
                buttonGroup.add(rdbtnForward);
                GridBagConstraints gbc_rdbtnForward = new GridBagConstraints();
                gbc_rdbtnForward.anchor = GridBagConstraints.WEST;
                gbc_rdbtnForward.insets = new Insets(0, 0, 0, 5);
                gbc_rdbtnForward.gridx = 0;
                gbc_rdbtnForward.gridy = 0;
                panel_1.add(rdbtnForward, gbc_rdbtnForward);
            }
            {
                JRadioButton rdbtnBackward = new JRadioButton(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.backward"));
                rdbtnBackward.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        // Backward reports false when it is selected and true when it is
                        // deselected. This matches what the Forward listener reports for the same
                        // switch, so both listeners write the same value.
                        contentBean.setForwad(event.getStateChange() == ItemEvent.DESELECTED);
                    }
                });
                buttonGroup.add(rdbtnBackward);
                GridBagConstraints gbc_rdbtnBackward = new GridBagConstraints();
                gbc_rdbtnBackward.anchor = GridBagConstraints.WEST;
                gbc_rdbtnBackward.gridx = 1;
                gbc_rdbtnBackward.gridy = 0;
                panel_1.add(rdbtnBackward, gbc_rdbtnBackward);
            }
        }
        {
            JPanel panel_2 = new JPanel();
            panel_2.setBorder(new TitledBorder(null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.options"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            GridBagConstraints gbc_panel_2 = new GridBagConstraints();
            gbc_panel_2.insets = new Insets(0, 0, 5, 0);
            gbc_panel_2.fill = GridBagConstraints.BOTH;
            gbc_panel_2.gridx = 0;
            gbc_panel_2.gridy = 2;
            contentPanel.add(panel_2, gbc_panel_2);
            GridBagLayout gbl_panel_2 = new GridBagLayout();
            gbl_panel_2.columnWidths = new int[3];
            gbl_panel_2.rowHeights = new int[2];
            gbl_panel_2.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
            gbl_panel_2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
            panel_2.setLayout(gbl_panel_2);
            {
                JCheckBox chckbxFuzzy = new JCheckBox(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.fuzzySearch"));
                // Set from the bean before the listener is attached, so the bean's default of true
                // is shown without firing a change.
                chckbxFuzzy.setSelected(contentBean.isFuzzy());
                // Changing an option after a search has started does not rebuild the match list;
                // the new value applies the next time the list is collected.
                chckbxFuzzy.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        contentBean.setFuzzy(event.getStateChange() == ItemEvent.SELECTED);
                    }
                });
                GridBagConstraints gbc_chckbxFuzzy = new GridBagConstraints();
                gbc_chckbxFuzzy.insets = new Insets(0, 0, 0, 5);
                gbc_chckbxFuzzy.gridx = 0;
                gbc_chckbxFuzzy.gridy = 0;
                panel_2.add(chckbxFuzzy, gbc_chckbxFuzzy);
            }
            {
                JCheckBox chckbxCaseSensitive = new JCheckBox(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jchkCase"));
                // Starts unchecked, which matches the bean's false default for case sensitivity.
                chckbxCaseSensitive.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        contentBean.setCaseSensitive(event.getStateChange() == ItemEvent.SELECTED);
                    }
                });
                GridBagConstraints gbc_chckbxCaseSensitive = new GridBagConstraints();
                gbc_chckbxCaseSensitive.gridx = 1;
                gbc_chckbxCaseSensitive.gridy = 0;
                panel_2.add(chckbxCaseSensitive, gbc_chckbxCaseSensitive);
            }
        }
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPane, BorderLayout.SOUTH);
            {
                okButton = new JButton("OK");
                // setAction replaces the "OK" text with the action's name. As the default button,
                // it lets Enter in the keyword field run a search.
                okButton.setAction(okAction);
                okButton.setActionCommand("OK");
                buttonPane.add(okButton);
                getRootPane().setDefaultButton(okButton);
            }
            {
                cancelButton = new JButton(cancelAction);
                // Disposes the dialog in addition to CancelAction, which also calls dispose.
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        dispose();
                    }

                });
                cancelButton.setActionCommand("Cancel");
                buttonPane.add(cancelButton);
            }
        }
    }

    /**
     * Runs on each OK press. A new search (first is true) saves the keywords as currentNode,
     * collects every match, and shows the first match going forward or the last going backward.
     * Otherwise it steps one place from the shown match. Example: with three matches going
     * forward, presses show indexes 0, 1 and 2. A fourth press asks for index 3, gets null and
     * shows the no-next message, and the index stays at 2.
     */
    private void fireSearch() {
        if(contentBean.getBarcodeTree() == null)
            return;
        
        // The keywords were trimmed in keywordsChanged, so a field holding only spaces is also
        // rejected here.
        if (contentBean.getKeywords() == null || contentBean.getKeywords().length() == 0) {
            String error = ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jbtnOKErrorMessage");
            CommonUtil.error(this, error);
            return;
        }
        
        if (contentBean.isFirst()) {
            contentBean.setFirst(false);
            // Recording the keywords lets keywordsChanged tell whether later edits still name this
            // same search.
            contentBean.setCurrentNode(contentBean.getKeywords());
            contentBean.initSearchContext();
            // With no match, first is reset so that the next press collects again instead of
            // stepping through an empty list.
            if(contentBean.getNodesCount() < 1){
                contentBean.setFirst(true);
                CommonUtil.message(this, NOT_FOUND_NODE_ERROR_MESSAGE);
                okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
                return;
            }
                
            // With exactly one match the label is left unchanged, but first is now false, so
            // another press steps off the end and shows the no-next message.
            if(contentBean.getNodesCount() > 1)
                okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.nextOne"));
            
            // getFirstNode and getLastNode also move nodeIndex to 0 or size-1, replacing the -1 or
            // size that initSearchContext set.
            if(contentBean.isForwad())
                showNode(contentBean.getFirstNode());
            else
                showNode(contentBean.getLastNode());
            
            return;
        }
        
        // Steps from nodeIndex in the current direction. Switching the radio buttons mid-search
        // therefore reverses from the shown match without collecting again.
        TreeNode treeNode = contentBean.getNextNode();
        if(treeNode == null){
            CommonUtil.message(this, NO_NEXT_ERROR_MESSAGE);
            return;
        }
        
        showNode(treeNode);
    }
    
    /**
     * Collapses every expanded branch below the root, then expands the ancestors of the given
     * node, makes it the only selection and scrolls it into view.
     */
    private void showNode(TreeNode fatherNode){
    	 if(contentBean.getBarcodeTree() == null)
             return;
         
    	 // 折叠所有已展开的节点
    	 doUnShowAll(contentBean.getTreeRoot());
    	 
         TreePath visiblePath  = new TreePath(contentBean.getTreeModel().getPathToRoot(fatherNode));
         // makeVisible expands each ancestor on the path; the node itself is not expanded.
         contentBean.getBarcodeTree().makeVisible(visiblePath);
         contentBean.getBarcodeTree().clearSelection();
         contentBean.getBarcodeTree().setSelectionPath(visiblePath);
         contentBean.getBarcodeTree().scrollPathToVisible(visiblePath);
    }
    
    /**
     * Collapses depth first. Non-leaf children are handled before their parent, so inner branches
     * close before outer ones. After the loop, oneNode is the last child, and the parent of its
     * path is the path to node itself. That path is collapsed unless node is the root, which stays
     * expanded so its children remain visible.
     */
    private void doUnShowAll(TreeNode node){
    	if(node.getChildCount() == 0)
    		return;
    	
    	TreeNode oneNode = null;
    	
    	Enumeration<TreeNode> e = node.children();
    	
    	while(e.hasMoreElements()){
    		oneNode = e.nextElement();
    		if(oneNode.isLeaf())
    			continue;
			doUnShowAll(oneNode);
    	}
    	
    	// oneNode is not null here, because a childless node returned above.
    	TreePath parentPath  = new TreePath(contentBean.getTreeModel().getPathToRoot(oneNode)).getParentPath();
         
        if(!parentPath.equals(new TreePath(contentBean.getTreeModel().getPathToRoot(contentBean.getTreeRoot()))))
			ApplicationContext.getMainWindow().getBarcodeTree().collapsePath(parentPath);
    }
    
    /**
     * Keeps the bean's keywords in step with the field and chooses the button label. Typing back
     * the keywords of the last collected search only relabels the button as next-one and leaves
     * first unchanged; any other text sets first. Example: after searching "ab", typing "abc" sets
     * first to true. Deleting the "c" relabels the button next-one while first stays true, so the
     * next press collects "ab" again.
     */
    private void keywordsChanged(){
        String keywords = tfKeywords.getText().trim();
        contentBean.setKeywords(keywords);
        if(contentBean.getCurrentNode() != null && contentBean.getCurrentNode().equals(keywords)){
            okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.nextOne"));
            return;
        }
        contentBean.setFirst(true);
        okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
    }
    
    /**
     * Sends every kind of document change to keywordsChanged.
     */
    private class KeywordsDocumentListener implements DocumentListener{

        public void changedUpdate(DocumentEvent e) {
            keywordsChanged();
        }

        public void insertUpdate(DocumentEvent e) {
            keywordsChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            keywordsChanged();
        }

    }

    /**
     * Search state shared by the listeners and fireSearch. It holds the options, the keywords and
     * the keywords of the last collected search, the tree with its model and root, the collected
     * matches, and the index of the shown match.
     */
    private class ContentBean {
        /**
         * Starts false; the Forward radio button's initial selection sets it to true during
         * construction.
         */
        private boolean forwad;
        /**
         * True when the next OK press must collect matches again. keywordsChanged sets it before
         * any non-empty search can run.
         */
        private boolean first;
        private boolean fuzzy = true;
        private boolean caseSensitive;
        private String keywords;
        /**
         * Keywords of the last collected search, compared with new text in keywordsChanged.
         */
        private String currentNode;
        
        /**
         * Index into allSearchedNode of the match last shown. Once a match has been shown it stays
         * in range, because getNodeById only moves it for valid indexes.
         */
        private int nodeIndex;
        
        private JTree barcodeTree;
        private DefaultTreeModel treeModel;
        private DefaultMutableTreeNode treeRoot;

        /**
         * Matches, kept in traversal order.
         */
        private final Vector<TreeNode> allSearchedNode = new Vector<TreeNode>();
        
        /**
         * Ignores a null tree and leaves the fields null. The casts throw ClassCastException
         * unless the model is a DefaultTreeModel and its root a DefaultMutableTreeNode.
         */
        public void initBarcodeTree(JTree barcodeTree){
            if(barcodeTree == null)
                return;
            this.barcodeTree = barcodeTree;
            treeModel = (DefaultTreeModel)barcodeTree.getModel();
            treeRoot = (DefaultMutableTreeNode) treeModel.getRoot();
        }
        
        /**
         * Rebuilds the match list from scratch with the options set at this moment. The starting
         * index sits one step before the first match in the current direction: -1 going forward,
         * size going backward.
         */
        public void initSearchContext(){
            allSearchedNode.clear();
            fecthAllNodes(getTreeRoot());
            nodeIndex = isForwad() ? -1 : allSearchedNode.size();
        }

        /**
         * Walks the tree depth first and tests each child after its own subtree, so descendants
         * come before their parent in the list; the root itself is never tested. Example: a root
         * with child A holding A1 and A2, then child B, yields the order A1, A2, A, B when all of
         * them match. Matching uses each node's toString: contains when fuzzy, equals otherwise.
         * When case is ignored, both sides are upper-cased first.
         */
        private void fecthAllNodes(TreeNode node) {
            if (node.getChildCount() == 0)
                return;

            TreeNode oneNode = null;
            Enumeration<TreeNode> e = node.children();
            while (e.hasMoreElements()) {
                oneNode = e.nextElement();
                fecthAllNodes(oneNode);
                if (isCaseSensitive()) {
                    if (isFuzzy()) {
                        if (oneNode.toString().contains(keywords))
                            allSearchedNode.addElement(oneNode);
                    }else{
                        if (oneNode.toString().equals(keywords))
                            allSearchedNode.addElement(oneNode);
                    }
                }else{
                    if (isFuzzy()) {
                        if (oneNode.toString().toUpperCase().contains(keywords.toUpperCase()))
                            allSearchedNode.addElement(oneNode);
                    }else{
                        if (oneNode.toString().toUpperCase().equals(keywords.toUpperCase()))
                            allSearchedNode.addElement(oneNode);
                    }
                }
            }
        }

        public String getCurrentNode() {
            return currentNode;
        }

        public void setCurrentNode(String currentNode) {
            this.currentNode = currentNode;
        }

        public DefaultMutableTreeNode getTreeRoot() {
            return treeRoot;
        }

        public JTree getBarcodeTree() {
            return barcodeTree;
        }

        public DefaultTreeModel getTreeModel() {
            return treeModel;
        }

        public boolean isFuzzy() {
            return fuzzy;
        }

        public void setFuzzy(boolean fuzzy) {
            this.fuzzy = fuzzy;
        }

        public boolean isCaseSensitive() {
            return caseSensitive;
        }

        public void setCaseSensitive(boolean caseSensitive) {
            this.caseSensitive = caseSensitive;
        }

        public boolean isForwad() {
            return forwad;
        }

        public void setForwad(boolean forwad) {
            this.forwad = forwad;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }
        
        public int getNodesCount(){
            return allSearchedNode.size();
        }
        
        /**
         * Returns null for an index outside the list and leaves nodeIndex unchanged, so a failed
         * step keeps the current match. A valid index becomes the new nodeIndex.
         */
        public TreeNode getNodeById(int index){
            TreeNode treeNode = null;
            if(index >= 0 && index < allSearchedNode.size()){
                nodeIndex = index;
                treeNode = allSearchedNode.get(index);
            }
            return treeNode;
        }
        
        public TreeNode getFirstNode(){
        	return getNodeById(0);
        }
        
        public TreeNode getLastNode(){
        	// With an empty list this asks for -1 and gets null; fireSearch returns before
        	// reaching this when nothing matched.
        	return getNodeById(allSearchedNode.size()-1);
        }
        
        /**
         * Moves one place in the direction that is set now, not the one in force when the list was
         * collected.
         */
        public TreeNode getNextNode(){
        	int index = nodeIndex;
        	if(isForwad())
        		index++;
        	else
        		index--;
            
        	return getNodeById(index);
        }       
    }

    /**
     * Bound to the OK button, which is also the root pane's default button, so Enter triggers
     * fireSearch as well.
     */
    private class OkAction extends AbstractAction {
        private static final long serialVersionUID = 6905984922065341796L;

        public OkAction() {
            // This name becomes the button text when setAction is called; fireSearch and
            // keywordsChanged later overwrite it with setText.
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
            putValue(SHORT_DESCRIPTION, "Some short description");
        }

        public void actionPerformed(ActionEvent e) {
           fireSearch();
        }
    }

    /**
     * Closes the dialog without running any search.
     */
    private class CancelAction extends AbstractAction {
        private static final long serialVersionUID = -8137338401816460200L;

        public CancelAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.Cancel"));
            putValue(SHORT_DESCRIPTION, "Some short description");
        }

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

}
