/*
 * Deep-copies an object by serializing it to an in-memory byte array and reading it back.
 */
package com.teldano.module.zhefengle.app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CloneUtil {

	/**
	 * Every object in the graph must be Serializable; on IOException or ClassNotFoundException
	 * this prints the trace and returns null, as it also does for null input.
	 */
	public static Object copy(Object obj) {
		Object retval = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			ByteArrayInputStream bis = new ByteArrayInputStream(bos
					.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			retval = ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return retval;
	}

}
