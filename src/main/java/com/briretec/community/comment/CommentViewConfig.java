/*
 * Declares an empty interface with no methods or constants.
 */
package com.briretec.community.comment;

public interface CommentViewConfig {
}
