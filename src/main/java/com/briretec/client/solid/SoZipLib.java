/*
 * Names one library in a SoZipGroup; toString returns only that name.
 */
package com.briretec.client.solid;

public class SoZipLib implements mtopsdk.mtop.domain.a_2 {
    public String name;

    @Override
    public String toString(){
        return name;
    }
}
