/*
 * Thin wrapper over one RMS record store, opened by name and created if absent. Errors are printed
 * and turned into neutral results: IsEmpty reports true, getRecord returns an empty array, and
 * writes do nothing.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStateRecord {
	RecordStore rs = null;

	public SaveStateRecord(String name) {
		try {
			rs = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public boolean IsEmpty() {
		try {
			return rs.getNumRecords() == 0;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return true;
		}
	}

	public byte[] getRecord(int id) {
		try {
			return rs.getRecord(id);
		} catch (RecordStoreException e) {
			return new byte[0];
		}
	}

	public void addRecord(byte[] data) {
		try {
			// The id of the new record is discarded. RMS ids start at 1, so the first record in an
			// empty store is id 1.
			rs.addRecord(data, 0, data.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void SetRecord(int id, byte[] data) {
		try {
			rs.setRecord(id, data, 0, data.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
