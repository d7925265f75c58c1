/*
 * Names the kinds of contacts load that a load callback is told about.
 */
package com.briretec.meeting.contacts.data;

public interface ILoaderListener {

    enum LoaderType {
        Normal, Usually, Search;
    }
}
