/*
 * Produces 32-character identifiers by joining 20 random hex digits from a UUID with an XOR-masked
 * copy of them and re-encoding the 40 hex digits in base 32. The first 12 digits are masked with
 * the current time and the last 8 with a constant. The helpers reject hex strings of unequal
 * length and lengths not divisible by 5.
 */
package app.zxid;

import java.util.UUID;

public class UuidGenerator {
    private static final char[] alphabet = "D4CLVQHETR6SJ8XIGMYUN073192WF5BK".toCharArray();
    private static final String fixedKey = "8C2FB479";

    // 20 random hex digits, followed by them XOR-ed with the current time and a fixed key, encoded in base 32.
    public static String generate() {

        String key = toFixedHex(System.currentTimeMillis());
        // The hyphen-free UUID has 32 hex digits, and taking 20 gives uuid1 of 12 digits to match
        // the 12-digit time key and uuid2 of 8 to match fixedKey, so xorHex's length check passes.
        // The joined string has 20 + 12 + 8 = 40 digits, which is 8 groups of 5 and gives 32
        // output characters.
        String uuid = randomHex().substring(0, 20);
        String uuid1 = uuid.substring(0, 12);
        String uuid2 = uuid.substring(12, 20);
        String encrypt1 = xorHex(uuid1, key);
        String encrypt2 = xorHex(uuid2, fixedKey);
        return encodeWithAlphabet(uuid + encrypt1 + encrypt2, alphabet);
    }

    /**
     * Pads the hex time to 12 digits: a time of 0x17A3B2C4D5E has 11 digits, so fill0 is 1 and the
     * result is "017A3B2C4D5E". With more than 12 digits fill0 goes negative and only the last 12
     * are kept.
     */
    private static String toFixedHex(long num) {
        int len = 12;
        char[] buffer = new char[len];
        String hexString = Long.toHexString(num);

        int fill0 = len - hexString.length();
        char[] arr = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            if (i < fill0) {
                buffer[i] = '0';
            } else {
                buffer[i] = arr[i - fill0];
            }
        }
        return new String(buffer).toUpperCase();
    }


    // Each group of 5 hex digits becomes 4 characters of the 32-character alphabet.
    private static String encodeWithAlphabet(String str, char[] alphabet) {
        // Five hex digits hold 20 bits, exactly four base-32 digits, so an input length not
        // divisible by 5 is rejected.
        if (str == null || "".equals(str) || str.length() % 5 != 0) {
            throw new RuntimeException("param invalid!");
        }
        int num = str.length() / 5;
        int len = num * 4;
        char[] encode = new char[len];
        for (int i = 0; i < len; i++) {
            // Positions start as alphabet[0], the zero digit, so small groups keep leading zeros:
            // a group 0x00021 = 33 writes alphabet[1] into its last two positions only.
            encode[i] = alphabet[0];
        }

        for (int i = 0; i < num; i++) {
            int p = Integer.valueOf(str.substring(i * 5, (i + 1) * 5), 16);
            int k = 1;
            while (p > 0) {
                int pos = (i + 1) * 4 - k;
                encode[pos] = alphabet[p % 32];
                p = p / 32;
                k++;
            }
        }
        return new String(encode).toUpperCase();
    }

    private static String randomHex() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }


    /**
     * Accepts either case, since toFixedHex returns upper case while the UUID digits are lower
     * case; any other character throws.
     */
    private static int hexValue(char ch) {
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        }
        if (ch >= 'A' && ch <= 'F') {
            return ch - 'A' + 10;
        }
        if (ch >= 'a' && ch <= 'f') {
            return ch - 'a' + 10;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Combines two equal-length hex strings digit by digit. For example, 'A' with '3' gives 10 ^ 3
     * = 9, and 'F' with '1' gives 14, written 'e' and upper-cased to 'E'. XOR of two hex digits
     * never exceeds 15, so only the first 16 entries of hexDigits are reached.
     */
    private static String xorHex(String str1, String str2) {
        if (str1 == null || str2 == null || "".equals(str1) || "".equals(str2) || str1.length() != str2.length()) {
            throw new RuntimeException("param invalid!");
        }
        int len = str1.length();
        char[] encode = new char[len];

        for (int i = 0; i < len; i++) {
            char a = str1.charAt(i);
            char b = str2.charAt(i);
            encode[i] = hexDigits[hexValue(a) ^ hexValue(b)];
        }

        return new String(encode).toUpperCase();
    }

    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z' };
}
