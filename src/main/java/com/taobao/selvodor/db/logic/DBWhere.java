/*
 * Holds the shared condition state for queries and updates, a single SqlWhere, together with the
 * target class passed up to DBClass. The where-, and- and or-prefixed methods add one comparison
 * each by passing the key and value straight to the matching SqlWhere method, then return this so
 * calls can be chained. linkOr, linkAnd and linkEnd swap the held SqlWhere for the object that
 * SqlWhere returns, so later conditions go to that object. Subclasses such as DBSelect and
 * DBUpdate read the finished conditions through getWhere when they build their SQL. When the
 * static $ipChange hook is set, each method passes its descriptor string, this and its arguments
 * to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.selvodor.db.logic;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @description query and update can use the DBWhere
 */

public class DBWhere extends DBClass {

    /**
     * Static, so one hook covers every instance of this class; while it is null every method runs
     * its local body.
     */
    public static transient IpChange $ipChange;
    /**
     * The one SqlWhere that every condition method appends to. Each builder starts with its own
     * fresh instance, and only setWhere and the three link methods replace it.
     */
    private SqlWhere where = new SqlWhere();

    public DBWhere(Class tClass) {
        super(tClass);
    }

    /**
     * Returns the field itself, so changes made through the returned object show up in this
     * builder's later sql() output.
     */
    public SqlWhere getWhere() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SqlWhere) ipChange.ipc$dispatch("getWhere.()Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this}) : where;
    }

    /**
     * Replaces the whole condition set, so conditions added earlier through this builder are no
     * longer used; passing null leaves the field null, and the next condition method then throws
     * NullPointerException when it calls into it.
     */
    public void setWhere(SqlWhere where) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWhere.(Lcom/taobao/selvodor/db/logic/SqlWhere;)V", new Object[]{this, where});
        } else {
            this.where = where;
        }
    }

    /**
     * value key is greatThan value
     */
    public DBWhere whereGreaterThan(String key, Object value) {
        // These chain methods are declared to return DBWhere, so when called on a DBSelect or
        // DBUpdate the chain's static type becomes DBWhere; call subclass methods such as
        // selectPage or orderByDesc before the conditions, or cast the result.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereGreaterThan(key, value);
        // Returns the same builder, so chaining and separate statements on one variable have the
        // same effect.
        return this;
    }

    /**
     * value key is greatThanOrEqualTo value
     */
    public DBWhere whereGreaterThanOrEqualTo(String key, Object value) {
        // Like the other where-prefixed methods, this forwards the key and value without any
        // check; how a where form differs from the and and or forms is decided inside SqlWhere.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereGreaterThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThanOrEqualTo value
     */
    public DBWhere whereLessThanOrEqualTo(String key, Object value) {
        // Value is passed as an Object and left untouched here; how it is quoted or formatted is
        // up to SqlWhere.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereLessThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThan value
     */
    public DBWhere whereLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereLessThan(key, value);
        return this;
    }

    /**
     * value key 包含 value
     */
    public DBWhere whereLike(String key, Object value) {
        // No wildcard or escaping is added at this level; the value reaches SqlWhere.whereLike
        // exactly as given.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereLike(key, value);
        return this;
    }

    /**
     * value key 不包含 value
     */
    public DBWhere whereNotLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereNotLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereNotLike(key, value);
        return this;
    }

    /**
     * A null key or value is passed through as is; what that produces depends on SqlWhere.
     */
    public DBWhere whereEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereEquals(key, value);
        return this;
    }

    public DBWhere whereNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("whereNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereNotEquals(key, value);
        return this;
    }

    /**
     * value key is greatThan value
     */
    public DBWhere andGreaterThan(String key, Object value) {
        // The and-prefixed methods forward to SqlWhere in call order, so the order of calls here
        // is the order conditions are handed over.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andGreaterThan(key, value);
        return this;
    }

    /**
     * value key is greatThanOrEqualTo value
     */
    public DBWhere andGreaterThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.whereGreaterThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThanOrEqualTo value
     */
    public DBWhere andLessThanOrEqualTo(String key, Object value) {
        // Forwards to SqlWhere.andLessThanOrEqualTo with the same key and value and returns this.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andLessThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThan value
     */
    public DBWhere andLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andLessThan(key, value);
        return this;
    }


    /**
     * value key 包含 value
     */
    public DBWhere andLike(String key, Object value) {
        // Passes the value unchanged to SqlWhere.andLike, the and form of whereLike and orLike.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andLike(key, value);
        return this;
    }

    /**
     * value key 不包含 value
     */
    public DBWhere andNotContains(String key, Object value) {
        // Despite its name, this forwards to SqlWhere.andNotLike, making it the and form of
        // whereNotLike and orNotLike.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andNotContains.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andNotLike(key, value);
        return this;
    }

    /**
     * Forwards to SqlWhere.andEquals; the key is not checked against the columns of the target
     * class here.
     */
    public DBWhere andEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andEquals(key, value);
        return this;
    }

    public DBWhere andNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("andNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.andNotEquals(key, value);
        return this;
    }

    /**
     * value key is greatThan value
     */
    public DBWhere orGreaterThan(String key, Object value) {
        // The or-prefixed methods forward to SqlWhere's or methods in call order; how they join
        // with earlier conditions is handled by SqlWhere.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orGreaterThan(key, value);
        return this;
    }

    /**
     * value key is greatThanOrEqualTo value
     */
    public DBWhere orGreaterThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orGreaterThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThanOrEqualTo value
     */
    public DBWhere orLessThanOrEqualTo(String key, Object value) {
        // Forwards to SqlWhere.orLessThanOrEqualTo with the same key and value and returns this.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orLessThanOrEqualTo(key, value);
        return this;
    }

    /**
     * value key is lessThan value
     */
    public DBWhere orLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orLessThan(key, value);
        return this;
    }

    /**
     * value key 包含 value
     */
    public DBWhere orLike(String key, Object value) {
        // Passes the value unchanged to SqlWhere.orLike, the or form of whereLike.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orLike(key, value);
        return this;
    }

    /**
     * value key 不包含 value
     */
    public DBWhere orNotLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orNotLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orNotLike(key, value);
        return this;
    }

    /**
     * Forwards to SqlWhere.orEquals with the same key and value and returns this.
     */
    public DBWhere orEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orEquals(key, value);
        return this;
    }

    public DBWhere orNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("orNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this, key, value});
        }
        where.orNotEquals(key, value);
        return this;
    }

    /**
     * The field is reassigned to the object linkOr returns, so every condition added after this
     * call goes to that object; the order of link calls among condition calls therefore shapes the
     * result.
     */
    public DBWhere linkOr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("linkOr.()Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this});
        }
        where = where.linkOr();
        return this;
    }

    /**
     * Same swap as linkOr: the SqlWhere returned by linkAnd becomes the target of later conditions
     * and is what getWhere hands to sql().
     */
    public DBWhere linkAnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("linkAnd.()Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this});
        }
        where = where.linkAnd();
        return this;
    }

    /**
     * The object linkEnd returns becomes the held SqlWhere, so getWhere and any later conditions
     * use it from here on.
     */
    public DBWhere linkEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBWhere) ipChange.ipc$dispatch("linkEnd.()Lcom/taobao/selvodor/db/logic/DBWhere;", new Object[]{this});
        }
        where = where.linkEnd();
        return this;
    }
}
