/*
 * Opens a file dropped onto a component. The drop is accepted as a link, and only the first file
 * in the dropped list is opened in the main window. A file that doesn't exist is reported in an
 * error dialog with its path.
 */
package com.bc.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

public class DragAndDrop extends DropTargetAdapter {

    @SuppressWarnings("unchecked")
	public void drop(DropTargetDropEvent dtde) {
        dtde.acceptDrop(DnDConstants.ACTION_LINK);
        Transferable tf = dtde.getTransferable();
        // Any failure, for example data not offered as a file list, is only logged. An empty list
        // returns with no message.
        try {
            List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
            if ((list == null) || (list.size() == 0)) {
                return;
            }
            File file = list.get(0); // only deal with first one
            if ((file == null) || !file.exists()) {
                String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists", file == null ? "" : file.getAbsolutePath());
                CommonUtil.error(ApplicationContext.getMainWindow(), msg);
            } else {
                ApplicationContext.getMainWindow().openEpsFile(file);
            }
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

}
