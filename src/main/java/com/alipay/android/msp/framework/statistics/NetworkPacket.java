/*
 * Converts a Letter to and from a byte frame of fields, each one a five-digit decimal length
 * followed by that many bytes. packet writes the envelope, then the body, which is gzipped when
 * asked. With encryption on, an Rsa-encrypted copy of this instance's key goes between them and
 * the body is encrypted with TriDesCBC. unPacket reads the envelope field, then the next field as
 * the body, with no key field. It decrypts with the same instance key and ungzips according to the
 * PackInfo flag. LogUploadTask therefore uses one instance for both the request and its reply.
 */
package com.alipay.android.msp.framework.statistics;

import com.alipay.android.app.safepaybase.encrypt.Rsa;
import com.alipay.android.app.safepaylogv2.api.StatisticCollector;
import com.alipay.android.msp.framework.encrypt.EncryptUtil;
import com.alipay.android.msp.framework.encrypt.TriDesCBC;
import com.alipay.android.msp.utils.GzipUtils;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public class NetworkPacket {
	public static transient /* synthetic */ IpChange $ipChange;
    /**
     * 是否使用加密传输数据
     */
    private boolean isEncrypt;
    
    private String key;
	/**
	 * @param isEncrypt
	 */
	public NetworkPacket(boolean isEncrypt) {
		super();
		// isEncrypt is fixed here and controls both the key field in packet and decryption in
		// unPacket.
		this.isEncrypt = isEncrypt;
		// Generated per instance and never replaced. It is sent encrypted under the API public key
		// and reused to decrypt the reply body.
		key = EncryptUtil.generateNetworkDesKey(24);
	}
    
    public PackInfo packet(final Letter letter, boolean isGzip) {
    	final String str = "packet.(Lcom/alipay/android/msp/framework/statistics/Letter;Z)Lcom/alipay/android/msp/framework/statistics/PackInfo;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (PackInfo) ipChange.ipc$dispatch(str, new Object[]{this, letter, isGzip});
		}
    	
    	// A null letter gives a null PackInfo. Envelope and body are turned into bytes with the
    	// platform default charset.
    	if (null == letter) {
    		return null;
    	}
    	
    	byte[] envelopBytes = letter.getEnvelop().getBytes();
    	byte[] body = letter.getBody().getBytes();
    	if (isGzip) {
    	    try {
    	        body = GzipUtils.toGzip(body);
    	    } catch (Exception exception1) {
    	        // If gzip fails, the body is sent uncompressed and the PackInfo reports false.
    	        // buildHeaders then sends msp-gzip false.
    	        isGzip = false;
    	        StatisticManager current = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
    	        if (current != null) {
    	            current.putFieldError("ex", "log_crypt_gzip", exception1);
    	        }
    	        com.alipay.android.app.safepaylogv2.api.StatisticCollector
                        .addError(com.alipay.android.app.safepaylogv2.api.StatisticCollector.GLOBAL_AGENT, "ex", "log_crypt_gzip", exception1);
    	    }
    	}

    	byte[] data = null;
    	if (isEncrypt) {
        	// The body is compressed before it is encrypted, so the frame is: envelope, encrypted
        	// key, encrypted body.
        	byte[] encryptedKey = encryptKey(key, SDKConfig.getApiPulblicKey());
        	byte[] encryptedBody = encryptBody(key, body);
        	data = packet(envelopBytes, encryptedKey, encryptedBody);
    	} else {
    	    data = packet(envelopBytes, body);
    	}
    	
    	// data is null when the frame could not be written, and LogUploadTask then treats the
    	// packet as empty.
    	return new PackInfo(isGzip, data);
    }
    
    /**
     * 解包
     * @param packInfo
     * @return
     */
    public Letter unPacket(PackInfo packInfo) {
    	final String str = "unPacket.(Lcom/alipay/android/msp/framework/statistics/PackInfo;)Lcom/alipay/android/msp/framework/statistics/Letter;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Letter) ipChange.ipc$dispatch(str, new Object[]{this, packInfo});
		}
		
    	String envelop = null;
    	String body = null;
    	ByteArrayInputStream bis = null;
		try {
		    // A null PackInfo or null bytes throws here. The catch below handles it, and the
		    // result is null.
		    bis = new ByteArrayInputStream(packInfo.getBytes());
		    
		    //获取信封信息
		    byte[] buffer = new byte[5];
		    bis.read(buffer);
		    // Example: the header 00042 gives 42, so the next 42 bytes become the envelope.
		    // Non-digit text makes parseInt throw, which ends in a null result.
		    int tempLength = unFormatLength(new String(buffer));
		    buffer = new byte[tempLength];
		    bis.read(buffer);
		    envelop = new String(buffer);
    		
    		//获取报文
		    buffer = new byte[5];
		    bis.read(buffer);
		    tempLength = unFormatLength(new String(buffer));
		    // A zero body length leaves body null, but the envelope is still returned.
		    if (tempLength > 0) {
		    	buffer = new byte[tempLength];
		    	bis.read(buffer);
		    	// Decryption runs before ungzip, the reverse of the order used in packet.
		    	if (isEncrypt) {
			    	buffer = decryptBody(buffer);
		    	}
		    	
		    	// This flag comes from the reply's msp-gzip header through NetworkTask.isDownGzip,
		    	// not from the request.
		    	if (packInfo.isGzip()) {
		    	    buffer = GzipUtils.unGZip(buffer);
		    	}
		    	body = new String(buffer);
		    }
		} catch (Exception e) {
            LogUtil.record(4, "NetworkPacket::unPacket", "Exception occurred");
            LogUtil.printExceptionStackTrace(e);
            
            StatisticManager current = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
            if (current != null) {
                current.putFieldCount("io", "log_network_unpack", "log_network_unpack");
            }
            com.alipay.android.app.safepaylogv2.api.StatisticCollector
                    .addCount(com.alipay.android.app.safepaylogv2.api.StatisticCollector.GLOBAL_AGENT, "io", "log_network_unpack", "log_network_unpack");
		} 
		
		finally{
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
				//
			}
		}
		
		// Null means the envelope field could not be read, and LogUploadTask reports failure.
		if (null == envelop) {
			return null;
		}
    	return new Letter(envelop, body);
    }
    
    /**
     * 加密Key
     * @param key
     * @param publicKey
     * @return
     */
    private byte[] encryptKey(String key, String publicKey) {
    	final String str = "encryptKey.(Ljava/lang/String;Ljava/lang/String;)[B";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch(str, new Object[]{this, key, publicKey});
		}
    	
    	return Rsa.encryptToByteArray(key, publicKey);
    }
    
    /**
     * 加密报文
     * @param key
     * @param requestData
     * @return
     */
    private byte[] encryptBody(String key, byte[] requestData) {
    	final String str = "encryptBody.(Ljava/lang/String;[B)[B";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch(str, new Object[]{this, key, requestData});
		}
    	
    	return TriDesCBC.encrypt(key, requestData);
    }
    
    /**
     * 解密报文
     * @param responseData
     * @return
     */
    private byte[] decryptBody(byte[] responseData) {
    	final String str = "decryptBody.([B)[B";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch(str, new Object[]{this, responseData});
		}
		
    	// Uses the key field, the same key that packet encrypted and sent with the request.
    	return TriDesCBC.decrypt(key, responseData);
    }
    
    /**
     * 合并二进制流(每个流格式为:数据长度(5字节)+数据内容)
     * @param dataArray
     * @return
     */
    private byte[] packet(byte[] ... dataArray) {
    	final String str = "packet.([[B)[B";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch(str, new Object[]{this, dataArray});
		}
		
    	// A null or empty argument list returns null. A null element throws on data.length and
    	// also ends in null through the catch.
    	if (null != dataArray && dataArray.length != 0) {
    		ByteArrayOutputStream bos = null;
    		DataOutputStream dos = null;
    		try {
            	bos = new ByteArrayOutputStream();
            	dos = new DataOutputStream(bos);
            	for (byte[] data : dataArray) {
            		// Example: fields of 3 and 10 bytes are written as 00003, the 3 bytes, 00010,
            		// the 10 bytes.
            		String tempLength = formatLength(data.length);
            		dos.write(tempLength.getBytes());
            		dos.write(data);
            	}
            	dos.flush();
            	return bos.toByteArray();
    		} catch (Exception exception) {
    		    StatisticManager current = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
                if (current != null) {
                    current.putFieldError("io", "log_network_pack", exception);
                }
                com.alipay.android.app.safepaylogv2.api.StatisticCollector
                        .addError(com.alipay.android.app.safepaylogv2.api.StatisticCollector.GLOBAL_AGENT, "io", "log_network_pack", exception);
        	} finally {
        		try {
        			if (null != bos) {
        				bos.close();
        			}
        			if (null != dos) {
        				dos.close();
        			}
        		} catch (Exception e) {
        			//
        		}
        	}
    	}
    	return null;
    }
    
    /**
     * 格式化报文长度
     * 例如:
     * length:50
     * return:'00050'
     * @param length
     * @return
     */
    private String formatLength(final int length) {
    	// A field length must stay at or below 99999 to fit the five-byte header that unPacket
    	// reads back.
    	final String str = "formatLength.(I)Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this, Integer.valueOf(length)});
		}
		
		// 长度字段必须是5个ASCII数字，不能随系统语言变化
		return String.format(Locale.US, "%05d", length);
    }
    
    /**
     * 反格式化长度
     * 例如:
     * value:'00050'
     * return:50
     * @param value
     * @return
     */
    private int unFormatLength(String value) {
    	final String str = "unFormatLength.(Ljava/lang/String;)I";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch(str, new Object[]{this, value})).intValue();
		}
		
    	// Leading zeros are accepted, so 00000 gives 0. Spaces or other non-digits throw
    	// NumberFormatException.
    	return Integer.parseInt(value);
    }
    
}
