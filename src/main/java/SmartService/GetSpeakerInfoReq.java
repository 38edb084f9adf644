/*
 * Carries a request that identifies a speaker by product, device and account fields, encoded as a
 * JCE struct. writeTo emits each field under a fixed numeric tag from 0 to 4 and readFrom reads
 * the same tags back, so these tag numbers are the wire contract shared with the peer.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerInfoReq extends JceStruct
{
    static int cache_eAcctType;
    public String strProductID;
    public String strDSN;
    public int eAcctType;
    public String strAcctId;
    public String strAcctAppId;

    public GetSpeakerInfoReq()
    {
        strProductID = "";
        strDSN = "";
        eAcctType = 0;
        strAcctId = "";
        strAcctAppId = "";
    }

    public GetSpeakerInfoReq(String strProductID, String strDSN, int eAcctType, String strAcctId,
            String strAcctAppId)
    {
        this.strProductID = strProductID;
        this.strDSN = strDSN;
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null string is skipped rather than written, so its tag is simply absent and the reader
        // treats it as missing.
        if (strProductID != null){
            _os.write(strProductID, 0);
        }
        if (strDSN != null){
            _os.write(strDSN, 1);
        }
        _os.write(eAcctType, 2);
        if (strAcctId != null){
            _os.write(strAcctId, 3);
        }
        if (strAcctAppId != null){
            _os.write(strAcctAppId, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        strProductID = _is.readString(0, false);
        strDSN = _is.readString(1, false);
        // Passing the current value as the default means that when tag 2 is missing, eAcctType
        // keeps its value, which is 0 on a fresh instance.
        eAcctType = _is.read(eAcctType, 2, false);
        strAcctId = _is.readString(3, false);
        strAcctAppId = _is.readString(4, false);
    }
}
