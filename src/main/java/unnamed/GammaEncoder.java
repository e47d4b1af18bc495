/*
 * Kind 0 applies the curve named in the comment below, symmetric about zero; every other kind
 * returns the input unchanged.
 */
package unnamed;

public final class GammaEncoder implements Curve {
    public final int kind;

    public GammaEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final double encodeGamma(double value) {
        switch (kind) {
            case 0: {
                // sRGB encoding curve, mirrored for negative values
                double abs = value < 0.0 ? -value : value;
                // Below the threshold the curve is a plain division, and above it a power segment;
                // for example, -0.001 becomes 0.001/0.0774, and copySign then restores the minus
                // sign.
                double enc = abs >= 0.0031308049535603718 ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 : abs / 0.07739938080495357;
                return Math.copySign(enc, value);
            }
            default: {
                return value;
            }
        }
    }
}
