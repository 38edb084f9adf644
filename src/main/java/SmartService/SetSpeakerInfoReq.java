/*
 * Carries a request that sets a speaker's nickname for a device and account, encoded as a JCE
 * struct. It reuses GetSpeakerInfoReq's tags 0 to 4 and adds the nickname at tag 5, and writeTo
 * and readFrom must keep these numbers in step with each other and with the peer.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetSpeakerInfoReq extends JceStruct
{
    static int cache_eAcctType;
    public String strProductID;
    public String strDSN;
    public int eAcctType;
    public String strAcctId;
    public String strAcctAppId;
    public String strNickName;

    public SetSpeakerInfoReq()
    {
        strProductID = "";
        strDSN = "";
        eAcctType = 0;
        strAcctId = "";
        strAcctAppId = "";
        strNickName = "";
    }

    public SetSpeakerInfoReq(String strProductID, String strDSN, int eAcctType,
            String strAcctId, String strAcctAppId, String strNickName)
    {
        this.strProductID = strProductID;
        this.strDSN = strDSN;
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
        this.strNickName = strNickName;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each string field is written only when it is non-null, so a null leaves its tag out of
        // the stream, while the int at tag 2 is always written.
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
        if (strNickName != null){
            _os.write(strNickName, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        strProductID = _is.readString(0, false);
        strDSN = _is.readString(1, false);
        // When tag 2 is missing, the read falls back to the current eAcctType, so a fresh instance
        // keeps 0.
        eAcctType = _is.read(eAcctType, 2, false);
        strAcctId = _is.readString(3, false);
        strAcctAppId = _is.readString(4, false);
        strNickName = _is.readString(5, false);
    }
}
