/*
 * Turns a Serializable object into a string of lowercase letters and back. Standard Java
 * serialization produces the bytes, and encode maps each byte to two letters; decode and
 * deserialize reverse those two steps. A null object maps to an empty string and back to null. Any
 * failure is rethrown as an IOException built by IoExceptions.
 */
package revel.app.fancykeyboard.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";
        try {
            ByteArrayOutputStream serObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serObj);
            objStream.writeObject(obj);
            // Closing flushes the stream's buffered block data, so toByteArray sees the complete
            // object; read before this, the bytes could be cut short.
            objStream.close();
            return encode(serObj.toByteArray());
        } catch (Exception e) {
            throw IoExceptions.wrapException("Serialization error: " + e.getMessage(), e);
        }
    }

    // Each byte becomes two letters 'a'..'p', one per nibble
    public static String encode(byte[] bytes) {

        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking is needed because >> sign-extends. For byte 0xF0 (-16), -16 >> 4 is -1, and
            // & 0xF gives 15, so 'p'; the low nibble 0 gives 'a', making "pa".
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }

        return strBuf.toString();
    }

    public static byte[] decode(String bytes) {

        // Input must have even length and hold only 'a'..'p', two characters per byte.
        byte[] bts = new byte[bytes.length() / 2];
        for (int i = 0; i < bytes.length(); i += 2) {
            // For "pa", 15 << 4 is 240, which casts to byte -16; adding 'a' - 'a' = 0 leaves -16,
            // which is 0xF0 again.
            bts[i / 2] = (byte) ((((int) bytes.charAt(i)) - (int) 'a') << 4);
            bts[i / 2] += (((int) bytes.charAt(i + 1)) - (int) 'a');
        }

        return bts;
    }

    public static Object deserialize(String sObj) throws IOException{

        if (sObj == null || sObj.length() == 0) return null;
        try {
            ByteArrayInputStream serObj = new ByteArrayInputStream(decode(sObj));
            ObjectInputStream objStream = new ObjectInputStream(serObj);
            return objStream.readObject();
        } catch(Exception e) {
            throw IoExceptions.wrapException("Deserialization error: " + e.getMessage(), e);
        }
    }
}
