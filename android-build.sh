#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run at generate-sources (see pom.xml):
# unpacks every AAR in target/aars onto target/classes, makes R and the resource apk with Debian's
# aapt, writes Robolectric's test_config.properties, and puts the OpenCV and dlib JNI libraries
# into target/native. Argument: the path of the org.openpnp:opencv jar.
set -euo pipefail
cd "$(dirname "$0")"
opencv_jar=$1
t=target
rm -rf $t/aar $t/assets $t/generated-res $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/generated-res/raw $t/generated-sources/r $t/android $t/classes $t/native

support=() androidx=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $t/assets/
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    case $name in
      androidx.*) androidx+=("$dir/res") ;;
      *) support+=("$dir/res") ;;
    esac
  fi
done
# aapt v1 refuses an enum or flag attr that the support library and AndroidX both define:
# keep the one aapt reads first (from the last -S) and turn the others into plain references.
res=("${support[@]}" "${androidx[@]}")
python3 - "${res[@]}" <<'EOF'
import glob, re, sys
seen = set()
attr = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>/]*>.*?</attr>', re.S)
for res in reversed(sys.argv[1:]):
    for path in sorted(glob.glob(res + '/values*/*.xml')):
        text = open(path, encoding='utf-8').read()
        def keep_first(m):
            if m.group(1) in seen:
                return '<attr name="%s"/>' % m.group(1)
            seen.add(m.group(1))
            return m.group(0)
        new = attr.sub(keep_first, text)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
EOF

cp -r src/main/assets/. $t/assets/
cp /usr/share/dlib/shape_predictor_68_face_landmarks.dat $t/generated-res/raw/
aapt package -f -m --auto-add-overlay -0 dat \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $t/generated-res $(printf -- '-S %s ' "${res[@]}") \
  -A $t/assets \
  -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $t/android/resources.ap_

mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/android/resources.ap_
android_custom_package=com.galnetia.beautymakeupphoto
EOF

case $(uname -m) in
  x86_64) arch=x86_64 ;;
  aarch64|arm64) arch=ARMv8 ;;
  *) echo "no OpenCV library for $(uname -m)" >&2; exit 1 ;;
esac
unzip -q -o -j "$opencv_jar" "nu/pattern/opencv/linux/$arch/libopencv_java490.so" -d $t/native
mv $t/native/libopencv_java490.so $t/native/libopencv_java3.so

# The dlib stand-in's JNI part (stubs/jni), built once per change of its source.
lib=$t/native/libdlib_face_det.so
if [ ! -f $lib ] || [ stubs/jni/face_det.cpp -nt $lib ]; then
  java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  g++ -O2 -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" stubs/jni/face_det.cpp \
    -o $lib $(pkg-config --cflags --libs dlib-1)
fi
