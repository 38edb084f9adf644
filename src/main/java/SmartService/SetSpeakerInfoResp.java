/*
 * Holds the return code and error message for a set-nickname call, encoded as JCE tags 0 and 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetSpeakerInfoResp extends JceStruct
{
    public int retCode;
    public String errMsg;

    public SetSpeakerInfoResp()
    {
        retCode = 0;
        errMsg = "";
    }

    public SetSpeakerInfoResp(int retCode, String errMsg)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(retCode, 0);
        _os.write(errMsg, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as required, so a reply missing either one fails to decode.
        retCode = _is.read(retCode, 0, true);
        errMsg = _is.readString(1, true);
    }
}
