/*
 * Supplies protobuf with the Common.eObjectTag constant for a given wire number, looked up through
 * that enum's valueOf(int).
 */
package renvotra;

final class ObjectTagLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eObjectTag> {
          	           @Override
          	           public Common.eObjectTag findValueByNumber(int number) {
          	             return Common.eObjectTag.valueOf(number);
          	           }
          	         }
