/*
 * Holds a reply with a return code, error message and nickname, encoded under JCE tags 0, 1 and 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerInfoResp extends JceStruct
{
    public int retCode;
    public String errMsg;
    public String strNickName;

    public GetSpeakerInfoResp()
    {
        retCode = 0;
        errMsg = "";
        strNickName = "";
    }

    public GetSpeakerInfoResp(int retCode, String errMsg, String strNickName)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strNickName = strNickName;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(retCode, 0);
        _os.write(errMsg, 1);
        if (strNickName != null){
            _os.write(strNickName, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tags 0 and 1 are read as required, so input lacking either one fails to decode, while
        // the nickname at tag 2 is optional.
        retCode = _is.read(retCode, 0, true);
        errMsg = _is.readString(1, true);
        strNickName = _is.readString(2, false);
    }
}
