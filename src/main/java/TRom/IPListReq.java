/*
 * Holds a request made of a GUID byte array, a list of integer type codes, APN and network type
 * codes and an all flag, encoded as a JCE struct under tags 0 to 4. Besides writeTo and readFrom,
 * it provides field-by-field equality, a shallow clone, two text dumps through JceDisplayer, and
 * bean-style getters and setters. The static caches are built lazily on the first readFrom and are
 * then shared by all instances as type templates for the decoder.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IPListReq extends JceStruct
    implements Cloneable
{
    static int cache_eApnType;
    static int cache_eNetType;
    static byte[] cache_vGUID;
    static ArrayList<Integer> cache_vIPType;
    public byte[] vGUID;
    public ArrayList<Integer> vIPType;
    public int eApnType;
    public int eNetType;
    public boolean bAll;

    public IPListReq()
    {
        // The GUID and the type list start as null, so a default instance writes only tags 2 to 4.
        vGUID = null;
        vIPType = null;
        eApnType = 0;
        eNetType = 0;
        bAll = false;
    }

    public IPListReq(byte[] vGUID, ArrayList<Integer> vIPType, int eApnType, int eNetType, boolean bAll)
    {
        this.vGUID = vGUID;
        this.vIPType = vIPType;
        this.eApnType = eApnType;
        this.eNetType = eNetType;
        this.bAll = bAll;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        IPListReq other = (IPListReq)obj;
        // Two instances are equal only when all five fields match under JceUtil.equals, checked in
        // tag order.
        return JceUtil.equals(vGUID, other.vGUID) && JceUtil.equals(vIPType, other.vIPType) && JceUtil.equals(eApnType, other.eApnType) && JceUtil.equals(eNetType, other.eNetType) && JceUtil.equals(bAll, other.bAll);
    }

    @Override
    public int hashCode()
    {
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
            // Object.clone copies field references, so the clone shares the same byte array and
            // list as the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (vGUID != null){
            _os.write(vGUID, 0);
        }
        if (vIPType != null){
            _os.write(vIPType, 1);
        }
        // The three scalar fields are always written, even when they are zero or false, so tags 2,
        // 3 and 4 appear in every encoding.
        _os.write(eApnType, 2);
        _os.write(eNetType, 3);
        _os.write(bAll, 4);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The one-element byte array marks tag 0 as a byte array for the decoder; it is created
        // once and kept in the static field.
        if (cache_vGUID == null) {
            cache_vGUID = new byte[] { 0 };
        }
        vGUID = _is.read(cache_vGUID, 0, false);

        // The single Integer element tells the decoder that each list item is an int; an empty
        // template would give it no element type to decode into.
        if (cache_vIPType == null) {
            cache_vIPType = new ArrayList<>();
            cache_vIPType.add(Integer.valueOf(0));
        }
        vIPType = (ArrayList)_is.read(cache_vIPType, 1, false);

        // Missing scalar tags leave these fields at their current values.
        eApnType = _is.read(eApnType, 2, false);
        eNetType = _is.read(eNetType, 3, false);
        bAll = _is.read(bAll, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // display labels each value with its field name, while displaySimple below emits the bare
        // values in the same order.
        _ds.display(vGUID, "vGUID");
        _ds.display(vIPType, "vIPType");
        _ds.display(eApnType, "eApnType");
        _ds.display(eNetType, "eNetType");
        _ds.display(bAll, "bAll");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vGUID, true);
        _ds.displaySimple(vIPType, true);
        _ds.displaySimple(eApnType, true);
        _ds.displaySimple(eNetType, true);
        // The trailing boolean marks whether a separator follows, so the last field passes false.
        _ds.displaySimple(bAll, false);
    }

    /**
     * Both name methods return the same package-qualified name.
     */
    public String className()
    {
        return "TRom.IPListReq";
    }

    public String fullClassName() {
        return "TRom.IPListReq";
    }

    public boolean getBAll() {
        return this.bAll;
    }

    public int getEApnType() {
        return this.eApnType;
    }

    public int getENetType() {
        return this.eNetType;
    }

    /**
     * The getters and setters hand the stored array and list over by reference, with no copy.
     */
    public byte[] getVGUID() {
        return this.vGUID;
    }

    public ArrayList<Integer> getVIPType() {
        return this.vIPType;
    }

    public void setBAll(boolean bAll) {
        this.bAll = bAll;
    }

    public void setEApnType(int eApnType) {
        this.eApnType = eApnType;
    }

    public void setENetType(int eNetType) {
        this.eNetType = eNetType;
    }

    public void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public void setVIPType(ArrayList<Integer> vIPType) {
        this.vIPType = vIPType;
    }
}
