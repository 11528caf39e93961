package com.bc.framework.transfer.macos;

import com.bc.framework.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the resource map of a Mac OS resource fork file: the resource types and, for each, its
 * resources with their IDs and the absolute file offsets of their data (each data block starts
 * with its 4-byte length). A file that is not a resource fork gives a ForkBag without types.
 */
public class MacResourceForkUtil {

	private ForkBag forkBag = new ForkBag();

	public MacResourceForkUtil(File file) {
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(file, "r");
			// A truncated file ends in an EOFException, which is an IOException too.
			read(in);
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			// A partly read file gives an empty bag, not a partial one.
			forkBag = new ForkBag();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void read(RandomAccessFile in) throws IOException {
		// header: offsets and lengths of the data and of the map
		long dataOffset = in.readInt() & 0xFFFFFFFFL;
		// The mask reads the offset as an unsigned 32-bit value. The data and map lengths that
		// follow in the header are not used.
		long mapOffset = in.readInt() & 0xFFFFFFFFL;
		// At least the 28 bytes of the map header must lie inside the file.
		if (mapOffset + 28 > in.length()) {
			throw new IOException("not a resource fork");
		}
		// the map: 16 bytes header copy, 4 next map, 2 file ref, 2 attributes, then the offsets
		in.seek(mapOffset + 24);
		// The type list offset counts from the start of the map.
		long typeListOffset = mapOffset + in.readUnsignedShort();
		in.seek(typeListOffset);
		// The count is stored minus one, so a stored 0 means one type.
		int numTypes = in.readUnsignedShort() + 1;
		int[] types = new int[numTypes];
		int[] counts = new int[numTypes];
		int[] refOffsets = new int[numTypes];
		// Each type entry has 8 bytes: 4 type, 2 count minus one, 2 reference list offset.
		for (int i = 0; i < numTypes; i++) {
			types[i] = in.readInt();
			counts[i] = in.readUnsignedShort() + 1;
			refOffsets[i] = in.readUnsignedShort();
		}
		Resource[][] resources = new Resource[numTypes][];
		for (int i = 0; i < numTypes; i++) {
			// The reference list offset counts from the start of the type list.
			in.seek(typeListOffset + refOffsets[i]);
			resources[i] = new Resource[counts[i]];
			for (int j = 0; j < counts[i]; j++) {
				// reference: 2 ID, 2 name offset, 1 attributes, 3 data offset, 4 handle
				short id = in.readShort();
				// The name offset is skipped.
				in.readUnsignedShort();
				// The high byte holds the attributes and the low 3 bytes the data offset, counted
				// from the data section. Example: 0x20000010 gives attributes 0x20 and data at
				// dataOffset + 16.
				int attrAndOffset = in.readInt();
				// The handle is skipped.
				in.readInt();
				resources[i][j] = new Resource(id, dataOffset + (attrAndOffset & 0xFFFFFF));
			}
		}
		forkBag = new ForkBag(types, resources);
	}

	public ForkBag getForkBag() {
		return forkBag;
	}

	/** The types of a resource fork and their resources, in map order. */
	public static class ForkBag {
		private int[] types;
		private Resource[][] resources;

		ForkBag() {
			// No types and no resources, so getNumTypes gives 0.
			this(null, new Resource[0][]);
		}

		ForkBag(int[] types, Resource[][] resources) {
			this.types = types;
			this.resources = resources;
		}

		/** @return the OSTypes (e.g. 0x53545220 for 'STR '), or null when there are none */
		public int[] getTypes() {
			return types;
		}

		public int getNumTypes() {
			return types == null ? 0 : types.length;
		}

		/** @return the resources, one array for each type */
		public Resource[][] getResources() {
			return resources;
		}
	}

	/** One resource: its ID and the absolute offset of its data in the fork file. */
	public static class Resource {
		private short id;
		private long dataOffset;

		Resource(short id, long dataOffset) {
			this.id = id;
			this.dataOffset = dataOffset;
		}

		public short getID() {
			return id;
		}

		public long getDataOffset() {
			return dataOffset;
		}
	}
}
