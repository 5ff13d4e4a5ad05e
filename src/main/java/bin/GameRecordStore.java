package bin;

import javax.microedition.rms.RecordStore;

/**
 * This class is used to save the data to the phone's memory 
 * or load it from it.
 */
class GameRecordStore
{
	/** 
	 * The record store that holds the saved data
	 */
	private RecordStore store = null;
	
	/**
     * Construct of this class, used to create and open the database the caller
     * names. 
     * @param name the name of the database to open.
     * @param create boolean that instructs the construct whether to create the
     * database.
     */
	GameRecordStore(String name, boolean create) throws Exception
	{
		// With create false, opening a store that does not exist throws
		// RecordStoreNotFoundException, which the constructor passes on.
		store = RecordStore.openRecordStore(name, create);		
	}
	
	/**
     * This method allows the caller to set a valid byte array to a record at
     * the position given as arguments.
     * @param id position in the record store where to write the byte array
     * @param record the byte array we want to write in the record store.
     */
    public void writeRecord(int id, byte[] record) throws Exception
    {
        // setRecord replaces an existing record. Record ids start at 1 and an id never returned by
        // addRecord throws InvalidRecordIDException.
        store.setRecord(id, record, 0, record.length);
    }
	
    /**
     * This method allows the caller to read a record from the record store.
     * @param id the id of the record to read
     * @return the byte array stored in that record
     */    
    public byte[] readRecord(int id) throws Exception
    {
        return store.getRecord(id);
    }
	
    /**
     * Method that checks whether the record store is empty or not
     * @return boolean value that indicates whether the store is empty
     */
	boolean isEmpty() throws Exception
	{
	
		if (store.getNumRecords() == 0)
		{
			return true;
		}
		
		return false;
		
	}
	
	/**
     * Closes the opened database.
     */
	public void close() throws Exception
	{
		store.closeRecordStore();
	}
	
	/**
     * Used to add a record to the database
     * @param record is the byte array that will be added to the database
     */
	public void addRecord(byte[] record) throws Exception
	{
		// The store gives the new record the next id, starting at 1 in a new store.
		store.addRecord( record, 0, record.length );
	}


}
