/*
 * Checks a file's zip structure: the path comes from a method called reflectively on Home, and the
 * file is opened read-only. Its end record and each listed entry header are then compared with
 * fixed CRC32 values. The first entry matching an anchor checksum records its pointer, and later
 * entries are checked against that pointer. Calls on the file other than close go through
 * reflection with names rebuilt by decodeString. The result is 0 when all checks pass, a distinct
 * code for each failure, or 8 for an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

import org.braneTor.Answers.Activities.Home.Home;

public final class ZipValidator {

    /**
     * Walked by decodeString; each rebuilt string names a class or method used reflectively.
     */
    private static final byte[] stringData = new byte[] {
        123, 44, -40, -38, -8, 1, 8, -22, 42, 11, 3, 20, -31, 22, 7, 13,
        -5, 11, 3, -29, 49, -6, 6, -16, 22, 24, -7, 18, -5, 19, 2, -1,
        0, -49, 58, 17, 4, 11, -10, 14, 11, -65, 26, 49, 4, 11, -10, 24,
        1, -2, 14, -2, 18, -7, -3, 3, 12, -41, 60, 0, -10, 19, -8, 1,
        8, -12, 26, 12, 8, 7, -4, 26, -16, -46, 64, 11, -60, 41, 20, 18,
        -5, 16, 3, -39, 39, 5, 7, 19, 5, -40, 40, 8, -2, -8, 1, 8,
        -25, 52, -4, 5, 18, -9, 5, 11
    };

    // Checks the end record and the entry headers of the file whose path is obtained
    // reflectively from the activity; returns 0 when every check passes, otherwise a status code.
    public static int checkBackupFile(Home home) throws Throwable {
        // 1, 2 and 3 are literal returns below; 0 means every check passed.
        final int FILE_PATH_TOO_LONG = 5;
        final int FILE_PATH_TOO_SHORT = 6;
        final int FILE_ORDER_INCORRECT = 7;
        final int EXCEPTION = 8;

        try {
            String path;
            try {
                // getCause unwraps the InvocationTargetException so the invoked method's own
                // exception propagates.
                path = (String)Class.forName(decodeString(stringData[29], stringData[27], 74)).getMethod(decodeString(stringData[39], stringData[56], 91)).invoke(home);
            } catch (Throwable e) { throw e.getCause(); }
            // Opened read-only; each return path below closes it, and the inner catch closes it
            // before rethrowing.
            RandomAccessFile zipFile = new RandomAccessFile(path, "r");

            try {

                final long EOCD_LENGTH = 22;
                long filePos;
                try {
                    // The returned value minus 22, so the checked record must occupy exactly the
                    // last 22 bytes: a returned 1000 gives 978.
                    filePos = ((Long)Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[30], stringData[14], stringData[97])).invoke(zipFile)) - EOCD_LENGTH;
                } catch (Throwable e) { throw e.getCause(); }

                try {
                    Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[32], stringData[32], stringData[32]), long.class).invoke(zipFile, filePos);
                } catch (Throwable e) { throw e.getCause(); }

                CRC32 hmm = new CRC32();;
                byte[] byteValues = new byte[8];

                try {
                    Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[5], stringData[6]), byteValues.getClass()).invoke(zipFile, (byteValues));
                } catch (Throwable e) { throw e.getCause(); }

                // Checksum of the 8 bytes read there; any other value than the constant returns 1.
                hmm.update(byteValues);

                if (hmm.getValue() != 2844092735L){
                    zipFile.close();
                    return 1;
                }

                short reverseShort;
                try {
                    // Short.reverseBytes swaps the two bytes of the value returned: 0x0300 becomes
                    // 3, so three entries are checked.
                    reverseShort = Short.reverseBytes(((Short) Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[5], stringData[84])).invoke(zipFile)));
                } catch (Throwable e) { throw e.getCause(); }
                try {
                    Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[32], stringData[32] | 0x2f), int.class).invoke(zipFile, 6);
                } catch (Throwable e) { throw e.getCause(); }
                int reverseInteger;
                try {
                    reverseInteger = Integer.reverseBytes((Integer) Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[10], stringData[5], stringData[5] | 0x60)).invoke(zipFile));
                } catch (Throwable e) { throw e.getCause(); }
                try {
                    Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[32], stringData[32], stringData[32]), long.class).invoke(zipFile, (long) reverseInteger);
                } catch (Throwable e) { throw e.getCause(); }
                // Stays -1 until an entry's checksum equals 3286905046; that entry's dirPointer
                // then becomes the reference for all later entries.
                int mR4min1 = -1;

                // A count of zero skips the loop and returns 0.
                for (int i = 0; i < reverseShort; i++) {

                    try {
                        Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[5], stringData[6]), byteValues.getClass()).invoke(zipFile, (byteValues));
                    } catch (Throwable e) { throw e.getCause(); }

                    // Reset per entry so the first check covers only this entry's 8 bytes.
                    hmm.reset();
                    hmm.update(byteValues);

                    if (hmm.getValue() != 1388741895L) {
                        zipFile.close();
                        return 2;
                    }

                    try {
                        Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[32], stringData[32] | 0x2f), int.class).invoke(zipFile, 20);
                    } catch (Throwable e) { throw e.getCause(); }

                    short reverseShort2;
                    try {
                        reverseShort2 = Short.reverseBytes(((Short) Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[5], stringData[84])).invoke(zipFile)));
                    } catch (Throwable e) { throw e.getCause(); }
                    // Sized by the reversed short; a negative size throws
                    // NegativeArraySizeException, which is not an IOException, so it propagates
                    // after the inner catch closes the file.
                    byte[] entryBytes = new byte[reverseShort2];

                    try {
                        Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[32], stringData[32] | 0x2f), int.class).invoke(zipFile, 12);
                    } catch (Throwable e) { throw e.getCause(); }

                    int dirPointer;
                    try {
                        dirPointer = Integer.reverseBytes((Integer) Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[10], stringData[5], stringData[5] | 0x60)).invoke(zipFile));
                    } catch (Throwable e) { throw e.getCause(); }

                    try {
                        Class.forName(decodeString(stringData[11], -stringData[101], -stringData[12])).getMethod(decodeString(stringData[85], stringData[5], stringData[6]), entryBytes.getClass()).invoke(zipFile, (entryBytes));
                    } catch (Throwable e) { throw e.getCause(); }
                    // Continues the same CRC, so value covers the 8 header bytes followed by
                    // entryBytes.
                    hmm.update(entryBytes);
                    long value = hmm.getValue();
                    // Once the reference is set, entries matching one of three checksums need
                    // dirPointer at or above it (else 5), and all others need it between 0 and the
                    // reference (6 if negative, 7 if above). With reference 1000, a listed entry
                    // at 800 returns 5 and an unlisted one at 1200 returns 7.
                    if(mR4min1 >= 0){
                        if(value != 2305745111L && value != 4254087999L && value != 3845907709L)
                        {
                            if (dirPointer < 0) {
                                zipFile.close();
                                return FILE_PATH_TOO_SHORT;
                            }
                            if (dirPointer > mR4min1) {
                                zipFile.close();
                                return FILE_ORDER_INCORRECT;
                            }
                        }
                        else if(dirPointer < mR4min1)
                        {
                            zipFile.close();
                            return FILE_PATH_TOO_LONG;
                        }
                    }
                    else if(value != 3286905046L)
                    {
                        zipFile.close();
                        return 3;
                    }
                    else
                        mR4min1 = dirPointer;
                }
                zipFile.close();
                return 0;
            } catch (Throwable th) {
                zipFile.close();
                throw th;
            }
        }
        catch (IOException e) {
            // Covers IOExceptions from opening and closing and those rethrown above; other
            // throwables propagate.
            return EXCEPTION;
        }
    }

    // Rebuilds an obfuscated string from the byte table.
    private static String decodeString(int capacity, int xorKey, int addValue) {
        // Builds capacity + 4 bytes: the first is 115 - xorKey, and each next adds
        // stringData[modulus] - 5, with modulus starting at 101 - addValue and advancing once per
        // byte.
        byte[] str = new byte[capacity + 4];
        int modulus = 101 - addValue;
        for (int i = 0, k = 115 - xorKey; ; ++i) {
            str[i] = (byte) k;
            if (i + 1 == str.length) {
                break;
            }
            k = k + stringData[modulus++] - 5;
        }
        // The hibyte constructor puts 0 in each char's high byte, so each byte maps to a char from
        // 0 to 255.
        return new String(str, 0);
    }

}
