/*
 * Holds a return code, an error message and a string blob, encoded under JCE tags 0, 1 and 2.
 * Unlike the other response types here, every tag is optional on read, and null strings are
 * skipped on write.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmResponse extends JceStruct
{
    public int retCode;
    public String errMsg;
    public String strJsonBlobInfo;

    public TskmResponse()
    {
        retCode = 0;
        errMsg = "";
        strJsonBlobInfo = "";
    }

    public TskmResponse(int retCode, String errMsg, String strJsonBlobInfo)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strJsonBlobInfo = strJsonBlobInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(retCode, 0);
        if (errMsg != null){
            _os.write(errMsg, 1);
        }
        if (strJsonBlobInfo != null){
            _os.write(strJsonBlobInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // When tag 0 is absent, retCode keeps its current value, which is 0 on a new instance.
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        strJsonBlobInfo = _is.readString(2, false);
    }
}
