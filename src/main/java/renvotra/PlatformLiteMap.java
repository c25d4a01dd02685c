/*
 * Resolves a protobuf wire number to a Common.ePlatform constant by handing the number to that
 * enum's valueOf(int).
 */
package renvotra;

final class PlatformLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.ePlatform> {
          	           @Override
          	           public Common.ePlatform findValueByNumber(int number) {
          	             return Common.ePlatform.valueOf(number);
          	           }
          	         }
