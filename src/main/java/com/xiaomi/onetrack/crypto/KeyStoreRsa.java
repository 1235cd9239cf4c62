/*
 * Encrypts strings with the public key from a KeyStore certificate and decrypts them with the
 * matching private key, creating the key pair on first use. Both public methods load the store and
 * call ensureKeyPair before looking up the key by alias, so generation precedes lookup.
 * ensureKeyPair branches by API level: below 18 it creates nothing, from 18 to 22 it uses
 * KeyPairGeneratorSpec, and from 23 on it builds the spec and generator by reflection. Ciphertext
 * travels as Base64 with default flags. Both public methods hold the class lock, so concurrent
 * first calls here cannot generate the pair twice.
 */
package com.xiaomi.onetrack.crypto;

import app.strings.i1I1I11;
import app.strings.ii11Ii1_2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsa {
    private static final String androidKeyStoreName;
    private static final String keyAlias;
    private static final String rsaKeyAlgorithm;
    /**
     * Read by AesCipher.sortAndHash, which appends it to the key before rearranging the
     * characters.
     */
    public static final String keySuffix = createEmptyString();
    private static final String rsaTransform = i1I1I11.i1I1I11(new byte[]{}, 1);

    static {
        rsaKeyAlgorithm = ii11Ii1_2.i1I1I11(new byte[]{}, 223);
        androidKeyStoreName = i1I1I11.i1I1I11(new byte[]{}, 101);
        keyAlias = ii11Ii1_2.i1I1I11(new byte[]{}, 167);
    }

    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        Cipher inCipher = Cipher.getInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 161));
        KeyStore keyStore = KeyStore.getInstance(i1I1I11.i1I1I11(new byte[]{}, 228));
        // A KeyStore must be loaded before use; passing null loads it without an input stream or
        // password.
        keyStore.load(null);
        // Generates the pair only if the alias is missing. It swallows its own errors, so a failed
        // generation shows up below as a null certificate.
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(ii11Ii1_2.i1I1I11(new byte[]{}, 243));
        if (certificate != null) {
            inCipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT may insert line breaks; decryptWithKeyStore decodes with the same
            // flag.
            return Base64.encodeToString(inCipher.doFinal(plainText.getBytes(ii11Ii1_2.i1I1I11(new byte[]{}, 147))), Base64.DEFAULT);
        }
        // Null means no certificate exists under the alias, as happens below API 18, where
        // ensureKeyPair creates nothing.
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String encText) throws Exception {
        Cipher outCipher = Cipher.getInstance(i1I1I11.i1I1I11(new byte[]{}, 40));
        KeyStore keyStore = KeyStore.getInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 99));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // getKey returns null for a missing alias. Exceptions from init or doFinal propagate to
        // the caller rather than being caught.
        outCipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(ii11Ii1_2.i1I1I11(new byte[]{}, 205), null));
        byte[] decodeBytes = outCipher.doFinal(Base64.decode(encText, Base64.DEFAULT));
        // Decodes the plaintext bytes with a named charset; encryptWithKeyStore encodes with a
        // separately named one.
        return new String(decodeBytes, i1I1I11.i1I1I11(new byte[]{}, 145));
    }

    private static String createEmptyString() {
        String str;
        try {
            // Decodes a zero-length byte array with a named charset; if that throws, the literal
            // fallback is used and the message is logged.
            str = new String(new byte[0], ii11Ii1_2.i1I1I11(new byte[]{}, 146));
        } catch (Exception e) {
            str = "";
            Logger.error(i1I1I11.i1I1I11(new byte[]{}, 228), e.getMessage());
        }
        return str;
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // An existing pair under the alias is reused and never regenerated.
            if (!keyStore.containsAlias(ii11Ii1_2.i1I1I11(new byte[]{}, 77))) {
                // Below API 18 no pair is created, so later lookups find nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    generateLegacyKeyPair(context);
                } else {
                    generateKeyPairViaReflection();
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including LinkageError from the reflective path, is logged and
            // swallowed, so callers go on to the lookup.
            Logger.error(ii11Ii1_2.i1I1I11(new byte[]{}, 1), ii11Ii1_2.i1I1I11(new byte[]{}, 249), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateLegacyKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Certificate validity runs from now until one year later.
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(ii11Ii1_2.i1I1I11(new byte[]{}, 76)).setSubject(new X500Principal(ii11Ii1_2.i1I1I11(new byte[]{}, 246))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 131), ii11Ii1_2.i1I1I11(new byte[]{}, 29));
        kpGenerator.initialize(spec);
        // The returned pair is not kept. Later lookups go through the KeyStore alias, so the
        // generator's provider must store the pair.
        kpGenerator.generateKeyPair();
    }

    // Builds the key pair spec and generator through reflection.
    private static void generateKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Every class, field and method name comes from a runtime string, so none is checked at
        // compile time. A missing name surfaces as one of the declared exceptions.
        Class<?> builderClass = Class.forName(i1I1I11.i1I1I11(new byte[]{}, 92));
        if (builderClass != null) {
            Constructor<?> builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(ii11Ii1_2.i1I1I11(new byte[]{}, 151));
            Field pPurposeSign = constantsClass.getDeclaredField(ii11Ii1_2.i1I1I11(new byte[]{}, 117));
            Field pEnDig = constantsClass.getDeclaredField(i1I1I11.i1I1I11(new byte[]{}, 71));
            // Two static int constants are OR-ed into one flag set, which is passed to the builder
            // with a string argument.
            int purposes = pPurposeSign.getInt(null) | pEnDig.getInt(null);
            Object builder = builderConstructor.newInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 209), Integer.valueOf(purposes));
            Method method = builderClass.getMethod(i1I1I11.i1I1I11(new byte[]{}, 31), String[].class);
            // Each of the two configuring calls receives a String[] built from static String
            // constants of the same class.
            method.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(i1I1I11.i1I1I11(new byte[]{}, 149)).get(null), (String) constantsClass.getDeclaredField(i1I1I11.i1I1I11(new byte[]{}, 154)).get(null)}});
            builder.getClass().getMethod(i1I1I11.i1I1I11(new byte[]{}, 48), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(ii11Ii1_2.i1I1I11(new byte[]{}, 92)).get(null)}});
            // The no-argument method returns the finished spec object.
            Object spec = builder.getClass().getMethod(ii11Ii1_2.i1I1I11(new byte[]{}, 239), new Class[0]).invoke(builder, new Object[0]);
            Class<?> clsKeyGenerator = Class.forName(i1I1I11.i1I1I11(new byte[]{}, 98));
            if (clsKeyGenerator != null) {
                // A static factory taking two strings is invoked, and its result is cast to
                // KeyPairGenerator.
                KeyPairGenerator kpGenerator = (KeyPairGenerator) clsKeyGenerator.getMethod(i1I1I11.i1I1I11(new byte[]{}, 180), String.class, String.class).invoke(null, i1I1I11.i1I1I11(new byte[]{}, 191), ii11Ii1_2.i1I1I11(new byte[]{}, 49));
                // The looked-up method takes an AlgorithmParameterSpec and is invoked on the
                // generator with the built spec.
                clsKeyGenerator.getMethod(ii11Ii1_2.i1I1I11(new byte[]{}, 5), AlgorithmParameterSpec.class).invoke(kpGenerator, new Object[]{spec});
                // As in generateLegacyKeyPair, the returned pair is dropped and only what the
                // provider stored remains.
                kpGenerator.generateKeyPair();
            }
        }
    }
}
