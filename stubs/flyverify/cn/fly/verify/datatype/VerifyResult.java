// Stand-in for FlyVerify's login result: the carrier tokens the backend exchanges for the number.
package cn.fly.verify.datatype;

public class VerifyResult {
    private final String token, opToken, operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token; this.opToken = opToken; this.operator = operator;
    }

    public String getToken() { return token; }

    public String getOpToken() { return opToken; }

    public String getOperator() { return operator; }
}
