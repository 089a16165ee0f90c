package com.lorvafen.azb.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One xiaoqu (or apartment) of the reserve-room search, with its rooms grouped in sections.
 * selected marks the xiaoqu tag shown as picked.
 */
public class SaleHouseSearch implements Serializable {

    private String xiaoqu_name;
    private List<SectionBean> section;
    public boolean selected;

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public List<SectionBean> getSection() {
        return section;
    }

    public static class SectionBean implements Serializable {

        private List<CatalogBean> catalog;

        public List<CatalogBean> getCatalog() {
            return catalog;
        }

        /**
         * One room: cala is the group it is listed under (rooms of the same cala share one
         * heading), title the name shown.
         */
        public static class CatalogBean implements Serializable {

            private String cala;
            private String title;
            private String hid;
            private String rid;

            public String getCala() {
                return cala;
            }

            public String getTitle() {
                return title;
            }

            public String getHid() {
                return hid;
            }

            public String getRid() {
                return rid;
            }
        }
    }
}
