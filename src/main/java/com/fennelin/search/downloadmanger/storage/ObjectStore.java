/*
 * Stores one object in a file with Java serialization and reads it back. load and save are static
 * and share no state, so a later load returns an equal object only if the type was serializable
 * and the save returned true.
 */
package com.fennelin.search.downloadmanger.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectStore {
	/**
	 * Returns null when the file does not exist, or when opening, reading or resolving the stored
	 * class throws; the exception is only printed.
	 */
	public static Object load(String filename) {
		Object output = null;
		File file = new File(filename);
		if (file.exists()) {
			// The streams close whether or not reading succeeds.
			try (FileInputStream fin = new FileInputStream(filename);
				ObjectInputStream ois = new ObjectInputStream(fin)) {
				output = ois.readObject();

				ois.close();
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Returns true only after writeObject completes. A null object, a null or empty name, or any
	 * I/O error gives false, and an existing file with that name is overwritten.
	 */
	public static boolean save(Object obj, String fileName) {
		boolean result = false;
		if (obj != null && fileName != null && fileName.length() > 0) {
			try (FileOutputStream fout = new FileOutputStream(fileName);
				ObjectOutputStream oos = new ObjectOutputStream(fout)) {
				oos.writeObject(obj);

				oos.close();
				fout.close();

				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
