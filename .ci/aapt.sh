#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AAR libraries that Maven resolved,
# puts their classes on the class path (target/classes, or target/test-classes for test-only ones)
# and runs Debian's aapt once over src/main/res and every AAR's res, making one R per package with
# the same ids. It also writes each module's BuildConfig and the ButterKnife R2 copy.
set -e
cd "$(dirname "$0")/.."
T=target
OUT=$T/generated-sources/aapt
AAR_DIR=$T/aars
STAMP=$T/aapt.stamp
mkdir -p "$T/classes" "$T/test-classes" "$OUT" "$AAR_DIR"

# The module packages that get an R (and a BuildConfig where the module has one).
MODULES="com.ps.app.main.lib com.ps.app.lib com.ps.app.lib.vs com.app.robot com.ps.lib_lds_sweeper \
com.ps.app.render.lib com.caldator.rg.sweeper com.caldator.fryer com.caldator.fryers.u2 com.caldator.filter \
com.caldator.bind com.ps.lib_humidifier com.ps.lib.hand.cleaner com.caldator.cleaner.u2 com.ps.lib_skin \
com.aliyun.iot.ilop.demo com.tuya.smart.jsbridge com.tuya.smart.uispecs com.tuya.test.service.amazon_login \
com.tuya.smart.theme com.tuya.smart.uicommoncomponents com.zalrerix.control com.ps.lib_intercom skin.support.other \
com.google.zxing.client.android"
# module package -> lib_name of its BuildConfig
BUILDCONFIGS="com.ps.lib_skin:lib_skin com.ps.app.lib:lib_app com.ps.app.lib.vs:lib_vs com.caldator.bind:lib_bind \
com.ps.lib_lds_sweeper:lib_lds_sweeper com.caldator.rg.sweeper:lib_rg_sweeper com.caldator.fryer:lib_fryer \
com.caldator.fryers.u2:lib_fryer_u2 com.caldator.filter:lib_filter com.ps.lib_humidifier:lib_humidifier \
com.ps.lib.hand.cleaner:lib_hand_cleaner com.caldator.cleaner.u2:lib_hand_cleaner_u2"

AARS=$(cat $T/aars.txt 2>/dev/null | tr ':' ' ')
TEST_AARS=$(cat $T/aars-test.txt 2>/dev/null | tr ':' ' ')

NEW=$( { ls -l --time-style=+%s $AARS $TEST_AARS src/main/AndroidManifest.xml; find src/main/res src/main/assets -type f -newer "$STAMP" 2>/dev/null | head -1; } | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat $STAMP)" = "$NEW" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $STAMP -print -quit 2>/dev/null)" ] && [ -f $T/app-res.apk ]; then
  echo "aapt: up to date"; exit 0
fi

unpack() { # aar, classes destination
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  local d=$AAR_DIR/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # aapt v1 reads no aapt2-only forms: fix them in the unpacked copy
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -path '*values*' -name '*.xml' -exec perl -0pi -e 's#(<declare-styleable[^>]*>.*?</declare-styleable>)#my $s=$1; $s=~s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; $s=~s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g; $s#gse' {} +
      find "$d/res" -path '*layout*' -name '*.xml' | while read -r f; do
        for id in $(grep -oE '"@id/[A-Za-z0-9_]+"' "$f" | sort -u | tr -d '"' | sed 's#@id/##'); do
          grep -q "@+id/$id\"" "$f" || sed -i "0,/\"@id\/$id\"/s//\"@+id\/$id\"/" "$f"
        done
      done
    fi
  fi
  [ -f "$d/classes.jar" ] && (cd "$dest" && unzip -q -o "$OLDPWD/$d/classes.jar" -x "META-INF/*" 2>/dev/null || true)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$dest" && unzip -q -o "$OLDPWD/$j" -x "META-INF/*" 2>/dev/null || true); done
  true
}
RES_ARGS=""
PKGS=""
for a in $AARS; do
  unpack "$a" "$T/classes"
  d=$AAR_DIR/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS="$PKGS:$p"
  fi
done
for a in $TEST_AARS; do unpack "$a" "$T/test-classes"; done

ASSET_ARGS=""
[ -d src/main/assets ] && ASSET_ARGS="-A src/main/assets"
EXTRA=$(echo $MODULES | tr ' ' ':')$PKGS
rm -rf "$OUT"; mkdir -p "$OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $RES_ARGS $ASSET_ARGS \
  --extra-packages "$EXTRA" -J "$OUT" -F $T/app-res.apk

# ButterKnife's library-module R2: the same ids as R, under the name R2
sed 's/public final class R {/public final class R2 {/' $OUT/com/aliyun/iot/ilop/demo/R.java > $OUT/com/aliyun/iot/ilop/demo/R2.java

for bc in $BUILDCONFIGS; do
  pkg=${bc%%:*}; name=${bc##*:}; dir=$OUT/$(echo $pkg | tr . /)
  [ -f "src/main/java/$(echo $pkg | tr . /)/BuildConfig.java" ] && continue
  mkdir -p "$dir"
  cat > "$dir/BuildConfig.java" <<JAVA
package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "$pkg";
  public static final String lib_name = "$name";
  public static final String lib_version = "1.0.0";
  public static final String lib_build_time = "$(date -u +%Y-%m-%d)";
  public static final String lib_buildToolsVersion = "30.0.3";
  public static final String lib_minSdkVersion = "21";
  public static final String lib_targetSdkVersion = "30";
}
JAVA
done
echo "$NEW" > "$STAMP"
echo "aapt: R made for $(echo $EXTRA | tr ':' '\n' | wc -l) packages"
