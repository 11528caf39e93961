package com.bc.framework.transfer.windows;

/**
 * Windows file systems keep no resource forks, so an old file copied from a Mac keeps its
 * settings only in the AppleDouble companion "._" file; the Mac reader already rebuilds the fork
 * from it when the file has none.
 */
public class TransferIO extends com.bc.framework.transfer.macos.TransferIO {
}
