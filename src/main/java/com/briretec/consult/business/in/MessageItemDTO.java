/*
 * Pairs content with its content type. The only constructor sets both, and the fields stay
 * writable.
 */
package com.briretec.consult.business.in;

public class MessageItemDTO {
	public String contentType;
	public String content;

	public MessageItemDTO(String contentType, String content) {
		this.contentType = contentType;
		this.content = content;
	}
}
