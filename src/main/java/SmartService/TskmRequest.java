/*
 * Wraps a request made of an account info struct, a device info struct and three strings (domain,
 * intent and a blob), encoded under JCE tags 0 to 4. The static cache instances are created once
 * in the static block and passed to readFrom as prototypes. They tell the decoder which struct
 * type to build for tags 0 and 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmRequest extends JceStruct
{
    static AIAccountBaseInfo cache_sAccountBaseInfo;
    static AIDeviceBaseInfo cache_sDeviceBaseInfo;
    public AIAccountBaseInfo sAccountBaseInfo;
    public AIDeviceBaseInfo sDeviceBaseInfo;
    public String strDomain;
    public String strIntent;
    public String strJsonBlobInfo;

    public TskmRequest()
    {
        // The two structs start as null, unlike the strings, so a default instance writes no tag 0
        // or tag 1.
        sAccountBaseInfo = null;
        sDeviceBaseInfo = null;
        strDomain = "";
        strIntent = "";
        strJsonBlobInfo = "";
    }

    public TskmRequest(AIAccountBaseInfo sAccountBaseInfo, AIDeviceBaseInfo sDeviceBaseInfo, String strDomain,
            String strIntent, String strJsonBlobInfo)
    {
        this.sAccountBaseInfo = sAccountBaseInfo;
        this.sDeviceBaseInfo = sDeviceBaseInfo;
        this.strDomain = strDomain;
        this.strIntent = strIntent;
        this.strJsonBlobInfo = strJsonBlobInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Every field here, including the nested structs, is written only when it is non-null.
        if (sAccountBaseInfo != null){
            _os.write(sAccountBaseInfo, 0);
        }
        if (sDeviceBaseInfo != null){
            _os.write(sDeviceBaseInfo, 1);
        }
        if (strDomain != null){
            _os.write(strDomain, 2);
        }
        if (strIntent != null){
            _os.write(strIntent, 3);
        }
        if (strJsonBlobInfo != null){
            _os.write(strJsonBlobInfo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The cached instance serves only as a type template for the decoder, and tag 0 is
        // optional.
        sAccountBaseInfo = (AIAccountBaseInfo)_is.read(cache_sAccountBaseInfo, 0, false);
        sDeviceBaseInfo = (AIDeviceBaseInfo)_is.read(cache_sDeviceBaseInfo, 1, false);
        strDomain = _is.readString(2, false);
        strIntent = _is.readString(3, false);
        strJsonBlobInfo = _is.readString(4, false);
    }

    static {
        // Building the prototypes in the static initializer ensures they exist before any readFrom
        // call.
        cache_sAccountBaseInfo = new AIAccountBaseInfo();
        cache_sDeviceBaseInfo = new AIDeviceBaseInfo();
    }
}
