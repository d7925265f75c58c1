/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.briretec.community.ui;

class EmptyPlaceholder {
    
}
