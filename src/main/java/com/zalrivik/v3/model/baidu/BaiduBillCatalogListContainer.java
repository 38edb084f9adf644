/*
 * Mutable holder for a list of catalog entries, each described by an id, a name, a count and two
 * flags, all kept as strings. The container and each entry are plain getter and setter pairs with
 * no checks, so a value such as num stays a string and has to be parsed by whoever reads it.
 */
package com.zalrivik.v3.model.baidu;

import java.io.Serializable;
import java.util.List;

public class BaiduBillCatalogListContainer implements Serializable {

    private List<BaiduBillCatalogList> bill_list;

    public List<BaiduBillCatalogList> getBill_list() {
        return bill_list;
    }

    public void setBill_list(List<BaiduBillCatalogList> bill_list) {
        this.bill_list = bill_list;
    }

    /**
     * Inner rather than static nested, so an entry can only be built with an enclosing container
     * instance, and serializing an entry also serializes that container.
     */
    public class BaiduBillCatalogList implements Serializable {

        private String bill_id;
        private String in_cata;
        private String is_artist;
        private String name;
        private String num;

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIn_cata() {
            return in_cata;
        }

        public void setIn_cata(String in_cata) {
            this.in_cata = in_cata;
        }

        public String getIs_artist() {
            return is_artist;
        }

        public void setIs_artist(String is_artist) {
            this.is_artist = is_artist;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
