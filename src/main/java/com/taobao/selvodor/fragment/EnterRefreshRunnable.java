package com.taobao.selvodor.fragment;

class EnterRefreshRunnable implements Runnable {

    private final NurseEnterFragment fragment;

    EnterRefreshRunnable(NurseEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Requests the home page again; the result refreshes the header and the list.
        fragment.onViewReady();
    }
}
