package com.alberio.library.nfc;

import java.io.Serializable;

/**
 * Nfc序列化接口
 */
public interface NfcSerializable extends Serializable {

}
