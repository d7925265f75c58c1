/*
 * Fluent builder that names one base task and the identifiers it depends on. The executer makes
 * each listed task an ancestor of the base.
 */
package com.taobao.selvodor.taskmanager;

import java.util.ArrayList;
import java.util.List;

public class DependencyRule {

    private String mBaseTask;
    private List<String> mDepList = new ArrayList<>();

    public DependencyRule addBase(String baseTask){
        this.mBaseTask = baseTask;
        return this;
    }

    /**
     * Duplicate identifiers, whether in one call or across calls, are kept once. A second addBase
     * replaces the first.
     */
    public DependencyRule addDep(String... depTasks){
        for (String dep:depTasks){
            if(!mDepList.contains(dep)){
                mDepList.add(dep);
            }
        }
        return this;
    }

    public String getBaseTask(){
        return mBaseTask;
    }

    public List<String> getDepList(){
        return mDepList;
    }
}
