/*
 * Maps a strategy type to a segment strategy: type 1 gives FlexSegmentStrategy, while type 2, any
 * other value and the no-argument call all give NoFlexStrategy.
 */
package com.uc.browser.download.downloader.impl.segment;

public class DefaultSegmentStrategyFactory implements com.uc.browser.download.downloader.DownloaderConfig.SegmentStrategyFactory {

    @Override
    public SegmentStrategy createSegmentStrategy() {
        return new NoFlexStrategy();
    }

    @Override
    public SegmentStrategy createSegmentStrategy(int type) {
        switch (type) {
            case 1:
                return new FlexSegmentStrategy();
            case 2:
                return new NoFlexStrategy();
            default:
                return createSegmentStrategy();
        }
    }
}
