/*
 * Static helpers for symmetric and RSA encryption, key and certificate loading, and hex
 * conversion. The AES and DESede methods build a key from the UTF-8 bytes of the key string. They
 * encrypt UTF-8 text to uppercase hex through bytesToHexString, and they decrypt by parsing hex
 * with hexStringToBytes, so what one side outputs is what the other side expects. The RSA methods
 * use PKCS#1 v1.5 padding and Base64 text via UesBase64, with keys taken from PKCS#12 files,
 * Base64 key strings or X.509 certificates loaded by the getter methods. The cipher and loader
 * methods catch their failures and report them as a null result instead of throwing.
 */
package com.mellerel.framework.util;

import android.annotation.SuppressLint;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UesUtils {

    private static final String LOGTAG = UesUtils.class.getSimpleName();

    /**
     * Keystore type used by both PKCS#12 readers, getPrivateKeyByInputStream and
     * getX509CertFromPfxInputStream.
     */
    private static final String PKCS12 = "PKCS12";

    /**
     * Each byte becomes two uppercase hex digits, e.g. {10, -1} gives 0A and FF, so 0AFF. Null or
     * empty input returns null, not an empty string.
     */
    @SuppressLint("DefaultLocale")
    public static String bytesToHexString(byte[] src) {
        StringBuffer sb = new StringBuffer();
        if (src == null || src.length == 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Integer.toHexString的参数如果为负数，则会自动补齐为八位，所以要取最后两位
            String tmp = Integer.toHexString(src[i] & 0xFF);
            // toHexString drops leading zeros, so values below 16 come back as one digit. The pad
            // keeps every byte two characters wide, which hexStringToBytes relies on when it reads
            // pairs.
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Maps an uppercase hex digit to its value by its position in the digit string, e.g. 'B' gives
     * 11. Lowercase letters and any other character are not found, and indexOf's -1 becomes the
     * byte -1.
     */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Reverses encryptAES: the hex is parsed to bytes, decrypted with the UTF-8 bytes of keys as
     * the AES key, and the plaintext is built with the platform default charset. A key whose byte
     * length is not 16, 24 or 32, bad hex, bad padding or a null argument all end in the catch and
     * give null.
     */
    public static String decryptAES(String src, String keys) {
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(keys.getBytes("utf-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encryptText = cipher.doFinal(hexStringToBytes(src));
            sRet = new String(encryptText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * DESede 解密
     * 
     * @param src
     * @param keys
     * @return
     */
    public static String decryptDESede(String src, String keys) {
        // Parses the hex, decrypts with DESede in CBC mode using the UTF-8 bytes of keys as key
        // material, and decodes with the platform default charset. Any failure, including key
        // bytes the provider rejects, returns null.
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(keys.getBytes("utf-8"), "DESede");
            // The CBC IV is a fixed 8-byte array, one DESede block. It must match the array in
            // encryptDESede byte for byte, or the first decrypted block comes out wrong.
            final byte[] byteData = {'2', '3', '4', '5', '6', '7', '8', '9'};
            IvParameterSpec ivParameterSpec = new IvParameterSpec(byteData);
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
            byte[] encryptText = cipher.doFinal(hexStringToBytes(src));
            sRet = new String(encryptText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * Decodes Base64 ciphertext with UesBase64 and decrypts it with the private key, returning raw
     * plaintext bytes or null on failure. The ciphertext must be exactly one RSA block, e.g. 256
     * bytes for a 2048-bit key.
     */
    public static byte[] decryptRSA(String textToDecrypt, PrivateKey privatekey) {
        byte[] decryptedText = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privatekey);
            byte[] bts = UesBase64.decode(textToDecrypt);
            decryptedText = cipher.doFinal(bts);
        } catch (Exception e) {
        }
        return decryptedText;
    }

    /**
     * Returns uppercase hex of whole 16-byte blocks because of PKCS5 padding. A 10-byte input
     * gives 16 bytes, or 32 hex characters. An input of exactly 16 bytes gains a full padding
     * block and gives 64 characters.
     */
    public static String encryptAES(String src, String keys) {
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(keys.getBytes("utf-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptText = cipher.doFinal(src.getBytes("utf-8"));
            sRet = bytesToHexString(encryptText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * DESede加密
     * 
     * @param src
     * @param keys
     * @return
     */
    public static String encryptDESede(String src, String keys) {
        // Counterpart of decryptDESede with the same key handling and IV. The 8-byte block size
        // means a 10-byte UTF-8 input pads to 16 bytes, or 32 hex characters.
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(keys.getBytes("utf-8"), "DESede");
            final byte[] byteData = {'2', '3', '4', '5', '6', '7', '8', '9'};
            IvParameterSpec ivParameterSpec = new IvParameterSpec(byteData);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
            byte[] encryptText = cipher.doFinal(src.getBytes("utf-8"));
            sRet = bytesToHexString(encryptText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * PKCS#1 v1.5 padding uses 11 bytes of the block, so the input may be at most the modulus size
     * minus 11, e.g. 245 bytes for a 2048-bit key. Longer input makes doFinal throw, and the
     * method returns null.
     */
    public static String encryptRSA(byte[] textToEncrypt, PublicKey publicKey) {
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedText = cipher.doFinal(textToEncrypt);
            sRet = UesBase64.encode(encryptedText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * Same as the PublicKey overload, with the key read from the certificate.
     */
    public static String encryptRSA(byte[] textToEncrypt, X509Certificate certificate) {
        String sRet = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            byte[] encryptedText = cipher.doFinal(textToEncrypt);
            sRet = UesBase64.encode(encryptedText);
        } catch (Exception e) {
        }
        return sRet;
    }

    /**
     * Encrypts only length bytes starting at offset, so a long buffer can be fed one slice at a
     * time with each slice within the padding limit. Returns raw ciphertext bytes rather than
     * Base64, or null on failure.
     */
    public static byte[] encryptRSAEx(byte[] textToEncrypt, int offset, int length, PublicKey publicKey) {
        byte[] encryptedText = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedText = cipher.doFinal(textToEncrypt, offset, length);
        } catch (Exception e) {
        }
        return encryptedText;
    }

    /**
     * Loads the store with pwd, walks every alias and keeps the last one, then reads that entry's
     * key with the same password. The stream is closed right after loading, and again in finally
     * so it also closes when load throws; closing a FileInputStream a second time has no effect.
     */
    private static PrivateKey getPrivateKeyByInputStream(FileInputStream inputStream, String pwd) {
        PrivateKey pk = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(PKCS12);
            keyStore.load(inputStream, pwd.toCharArray());
            inputStream.close();
            Enumeration<String> aliases = keyStore.aliases();
            String keyAlias = null;
            while (aliases.hasMoreElements()) {
                keyAlias = aliases.nextElement();
            }
            pk = (PrivateKey) keyStore.getKey(keyAlias, pwd.toCharArray());
        } catch (Exception e) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return pk;
    }

    /**
     * 读取存于指定位置的pfx证书，并生成私钥
     * 
     * @param fileName 证书全路径
     * @param pwd 证书密码
     * @return 私钥，失败时返回null
     */
    public static PrivateKey getPrivateKeyByPfxFile(String fileName, String pwd) {
        PrivateKey pk = null;
        // Null arguments return null before any file is opened. A missing or unreadable file is
        // caught as IOException, and getPrivateKeyByInputStream closes the stream it is given.
        if (fileName == null || pwd == null) {
            return pk;
        }
        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            pk = getPrivateKeyByInputStream(inputStream, pwd);
        } catch (IOException e) {
        }
        return pk;
    }

    /**
     * The Base64 text must decode to a PKCS#8 DER-encoded RSA private key. Any other encoding or
     * algorithm makes generatePrivate throw, which gives null.
     */
    public static PrivateKey getPrivateKeyFromBase64String(String privatekeyStr) {
        PrivateKey privatekey = null;
        try {
            // Get the bytes of the key
            byte[] privatekeyBytes = UesBase64.decode(privatekeyStr);
            // Generate private key
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privatekeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privatekey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
        }
        return privatekey;
    }

    /**
     * 读取存于指定位置的pfx证书，并获取其中的公钥
     * 
     * @param fileName 证书全路径
     * @param pwd 证书密码
     * @return 公钥，失败时返回null
     */
    public static PublicKey getPublicKeyByPfxFile(String fileName, String pwd) {
        PublicKey publicKey = null;
        // Null inputs, a missing file or a wrong password all arrive here as a null certificate,
        // which passes through as a null key.
        X509Certificate cert = getX509CertFromPfxFile(fileName, pwd);
        if (cert != null) {
            publicKey = cert.getPublicKey();
        }
        return publicKey;
    }

    /**
     * The decoded bytes must be an X.509 SubjectPublicKeyInfo structure for an RSA key; anything
     * else gives null.
     */
    public static PublicKey getPublicKeyFromBase64String(String publickeyStr) {
        PublicKey publickey = null;
        try {
            // Get the bytes of the key
            byte[] publickeyBytes = UesBase64.decode(publickeyStr);
            // Generate public key
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publickeyBytes);
            publickey = keyFactory.generatePublic(pubKeySpec);
        } catch (Exception e) {
        }
        return publickey;
    }

    /**
     * 从Base64编码的证书中获取证书序列号
     * 
     * @param cer Base64编码的证书数据
     * @return 序列号，获取失败时返回null
     */
    public static String getSerialNoFromBase64Cert(String cer) {
        // The serial is written as lowercase hex without leading zeros, e.g. serial 255 gives ff.
        // This differs from the uppercase two-digit form of bytesToHexString.
        String serialNo = null;
        X509Certificate cert = getX509CertFromBase64Cert(cer);
        if (cert != null) {
            serialNo = cert.getSerialNumber().toString(16);
        }
        return serialNo;
    }

    /**
     * 从证书对象中获取证书序列号
     * 
     * @param cert
     * @return 序列号，获取失败时返回null
     */
    public static String getSerialNoFromCertification(X509Certificate cert) {
        String serialNo = null;
        if (cert != null) {
            serialNo = cert.getSerialNumber().toString(16);
        }
        return serialNo;
    }

    /**
     * 从Base64编码的证书中获取证书对象
     * 
     * @param cer 证书字符串
     * @return 证书对象，失败时返回null
     */
    public static X509Certificate getX509CertFromBase64Cert(String cer) {
        X509Certificate x509Cert = null;
        if (cer == null) {
            return x509Cert;
        }
        // getX509CertFromBytes also guards against a null byte array.
        x509Cert = getX509CertFromBytes(UesBase64.decode(cer));
        return x509Cert;
    }

    private static X509Certificate getX509CertFromBytes(byte[] cer) {
        X509Certificate x509Cert = null;
        if (cer == null) {
            return x509Cert;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(cer);
        x509Cert = getX509CertFromInputStream(bais);
        return x509Cert;
    }

    /**
     * CertificateFactory for X.509 reads either DER bytes or Base64 PEM text with its header
     * lines. Only CertificateException is caught, so other runtime errors reach the caller.
     */
    private static X509Certificate getX509CertFromInputStream(InputStream inputStream) {
        X509Certificate x509Cert = null;
        // Generate the certificate
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("X.509");
            x509Cert = (X509Certificate) cf.generateCertificate(inputStream);
        } catch (CertificateException e) {
        }
        return x509Cert;
    }

    /**
     * 读取存于指定位置的pfx证书，并生成证书对象
     * 
     * @param fileName 证书全路径
     * @param pwd 证书密码
     * @return 证书对象，失败时返回null
     */
    public static X509Certificate getX509CertFromPfxFile(String fileName, String pwd) {
        X509Certificate cert = null;
        if (fileName == null || pwd == null) {
            return cert;
        }
        try {
            // The constructor's FileNotFoundException is the only checked failure here. Load and
            // close failures are handled inside getX509CertFromPfxInputStream.
            FileInputStream inputStream = new FileInputStream(fileName);
            cert = getX509CertFromPfxInputStream(inputStream, pwd);
        } catch (FileNotFoundException e) {
        }
        return cert;
    }

    /**
     * Takes the first alias only, whereas getPrivateKeyByInputStream takes the last, so the two
     * read the same entry when the store holds a single one. A store with no aliases leaves
     * keyAlias null. Closing follows the same pattern as the private-key reader.
     */
    private static X509Certificate getX509CertFromPfxInputStream(InputStream inputStream, String pwd) {
        X509Certificate cert = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(PKCS12);
            keyStore.load(inputStream, pwd.toCharArray());
            inputStream.close();
            Enumeration<String> aliases = keyStore.aliases();
            String keyAlias = null;
            if (aliases.hasMoreElements()) {
                keyAlias = aliases.nextElement();
            }
            cert = (X509Certificate) keyStore.getCertificate(keyAlias);
        } catch (Exception e) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return cert;
    }

    /**
     * Reads two characters per byte, e.g. 0AFF gives 10 and then 15*16+15 = 255, stored as the
     * byte -1. Odd-length input drops its last character. Upper and lower case both parse, and a
     * non-hex character throws NumberFormatException out of this method. Null or empty input
     * returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() < 1)
            return null;
        byte[] d = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int src0 = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
            int src1 = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
            d[i] = (byte) (src0 * 16 + src1);
        }
        return d;
    }

    /**
     * Prints one DESede encryption and one decryption with the same key string; a line prints null
     * if its call fails.
     */
    public static void main(String[] args) {
        String jmStr = UesUtils.encryptDESede("sample.123", "1234567890123");
        System.out.println(jmStr);
        jmStr = UesUtils.decryptDESede("3BE5EF19831C239F399CF3B955782543", "1234567890123");
        System.out.println(jmStr);
    }
}
