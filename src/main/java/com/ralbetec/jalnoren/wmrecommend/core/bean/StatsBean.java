package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 一条统计：展示、点击、点击后的取消/安装、下载完成、安装完成
 */
public class StatsBean {
    private int view;
    private int click;
    private AfterClick afterClick;
    private InstallBean install;
    private DownloadBean download;

    public void setView(int view) {
        this.view = view;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setAfterClick(AfterClick afterClick) {
        this.afterClick = afterClick;
    }

    public void setInstall(InstallBean install) {
        this.install = install;
    }

    public void setDownload(DownloadBean download) {
        this.download = download;
    }

    public static class AfterClick {
        private int cancel;
        private int install;

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public void setInstall(int install) {
            this.install = install;
        }
    }

    public static class InstallBean {
        private int success;

        public void setSuccess(int success) {
            this.success = success;
        }
    }

    public static class DownloadBean {
        private int success;

        public void setSuccess(int success) {
            this.success = success;
        }
    }
}
