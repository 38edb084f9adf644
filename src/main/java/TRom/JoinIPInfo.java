/*
 * Holds an IP type code, a list of strings, and APN and network type codes, encoded as a JCE
 * struct under tags 0 to 3. It follows the same shape as IPListReq: equality across all fields, a
 * shallow clone, JceDisplayer text output, and getters and setters. readFrom builds its list
 * template lazily in a static field that every instance then shares.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class JoinIPInfo extends JceStruct
    implements Cloneable
{
    static int cache_eApnType;
    static int cache_eIPType;
    static int cache_eNetType;
    static ArrayList<String> cache_vIPList;
    public int eIPType;
    public ArrayList<String> vIPList;
    public int eApnType;
    public int eNetType;

    public JoinIPInfo()
    {
        eIPType = 0;
        // Only the list starts as null; the three ints default to 0.
        vIPList = null;
        eApnType = 0;
        eNetType = 0;
    }

    public JoinIPInfo(int eIPType, ArrayList<String> vIPList, int eApnType, int eNetType) {
        this.eIPType = eIPType;
        this.vIPList = vIPList;
        this.eApnType = eApnType;
        this.eNetType = eNetType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        JoinIPInfo other = (JoinIPInfo)obj;
        // Two instances count as equal only when all four fields match under JceUtil.equals.
        return JceUtil.equals(this.eIPType, other.eIPType) && JceUtil.equals(this.vIPList, other.vIPList) && JceUtil.equals(this.eApnType, other.eApnType) && JceUtil.equals(this.eNetType, other.eNetType);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone and the original share a single vIPList.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Of the four tags, only tag 1 can be absent, and only when vIPList is null.
        _os.write(this.eIPType, 0);
        if (this.vIPList != null)
            _os.write(this.vIPList, 1);
        _os.write(this.eApnType, 2);
        _os.write(this.eNetType, 3);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // When tag 0 is missing, eIPType keeps its current value, which is 0 on a new instance.
        this.eIPType = _is.read(this.eIPType, 0, false);

        // The one empty-string element tells the decoder that list items are strings; the template
        // is built once and then reused.
        if (cache_vIPList == null) {
            cache_vIPList = new ArrayList<>();
            cache_vIPList.add("");
        }
        this.vIPList = ((ArrayList)_is.read(cache_vIPList, 1, false));

        // The two trailing ints also fall back to their current values when their tags are absent.
        this.eApnType = _is.read(this.eApnType, 2, false);
        this.eNetType = _is.read(this.eNetType, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are shown in tag order, each labelled with its field name.
        _ds.display(this.eIPType, "eIPType");
        _ds.display(this.vIPList, "vIPList");
        _ds.display(this.eApnType, "eApnType");
        _ds.display(this.eNetType, "eNetType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.eIPType, true);
        _ds.displaySimple(this.vIPList, true);
        _ds.displaySimple(this.eApnType, true);
        // The final false marks the last field, so no separator follows it.
        _ds.displaySimple(this.eNetType, false);
    }

    public String className()
    {
        return "TRom.JoinIPInfo";
    }

    public String fullClassName() {
        return "TRom.JoinIPInfo";
    }

    public int getEApnType() {
        return this.eApnType;
    }

    public int getEIPType() {
        return this.eIPType;
    }

    public int getENetType() {
        return this.eNetType;
    }

    /**
     * The returned list is the stored instance, so changes made through it alter this object and
     * its next encoding.
     */
    public ArrayList<String> getVIPList() {
        return this.vIPList;
    }

    public void setEApnType(int eApnType) {
        this.eApnType = eApnType;
    }

    public void setEIPType(int eIPType) {
        this.eIPType = eIPType;
    }

    public void setENetType(int eNetType) {
        this.eNetType = eNetType;
    }

    public void setVIPList(ArrayList<String> vIPList) {
        this.vIPList = vIPList;
    }
}
