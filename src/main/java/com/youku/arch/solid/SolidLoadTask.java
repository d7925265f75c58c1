package com.youku.arch.solid;

import com.youku.arch.solid.loader.SolidParser;
import com.youku.arch.solid.loader.SolidReader;

/**
 * Runnable that holds a SolidReader and SolidParser for its loader owner.
 */
class SolidLoadTask implements Runnable {
    final h owner;
    final SolidReader reader;
    final SolidParser parser;

    SolidLoadTask(h owner, SolidReader reader, SolidParser parser) {
        this.owner = owner;
        this.reader = reader;
        this.parser = parser;
    }

    @Override
    public void run() {
    }
}
