/*
 * Interface for a pair of String-to-String transforms named encrypt and decrypt.
 */
package com.base.cachelib.encrypt;

public interface Encrypt {
    String encrypt(String input);

    String decrypt(String input);
}
