#!/usr/bin/env bash
# generate-sources step of the Maven build (pom.xml):
#  1. copies src/main/java to target/main-java, less the files named in the pom's build.excludes;
#  2. unpacks each AAR that copy-dependencies put in target/aar, puts its classes into target/classes;
#  3. runs Debian's aapt v1 over the app's and the AARs' resources: R for the app (and the same R
#     under com.fenvinex.godzilla), target/R.txt and target/resources.ap_;
#  4. writes an R class for each library package, with that AAR's symbols and the app's ids;
#  5. writes Robolectric's test_config.properties.
set -euo pipefail
framework_res=$1; shift
excludes=$*
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
cd "$base"

rm -rf "$t/main-java"; mkdir -p "$t/main-java" "$t/classes"
cp -r src/main/java/. "$t/main-java/"
for f in $excludes; do rm -rf "$t/main-java/"$f; done

res_dirs=()
rm -rf "$t/aar-x"; mkdir -p "$t/aar-x"
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar-x/$name
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AAR resources are written for aapt2; three rewrites make them pass aapt v1.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/transition*/*.xml' \) \
      -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$d/res")
  fi
done

gen=$t/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages com.fenvinex.godzilla \
  -J "$gen" --output-text-symbols "$t" -F "$t/resources.ap_"

python3 - "$t" "$gen" <<'PY'
import os, re, sys, glob
t, gen = sys.argv[1], sys.argv[2]
def symbols(path):
    out = {}
    for line in open(path, encoding="utf-8"):
        p = line.split(" ", 3)
        if len(p) == 4:
            out[(p[1], p[2])] = (p[0], p[3].strip())
    return out
app = symbols(os.path.join(t, "R.txt"))
for d in sorted(glob.glob(os.path.join(t, "aar-x", "*"))):
    rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not (os.path.isfile(rtxt) and os.path.isfile(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
    classes = {}
    for key in symbols(rtxt):
        if key in app:
            classes.setdefault(key[0], []).append((key[1], app[key]))
    if not classes:
        continue
    pdir = os.path.join(gen, *pkg.split("."))
    os.makedirs(pdir, exist_ok=True)
    with open(os.path.join(pdir, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for typ in sorted(classes):
            f.write("  public static final class %s {\n" % typ)
            for name, (jt, val) in sorted(classes[typ]):
                if jt == "int[]":
                    f.write("    public static final int[] %s = %s;\n" % (name, val))
                else:
                    f.write("    public static final int %s = %s;\n" % (name, val))
            f.write("  }\n")
        f.write("}\n")
PY

mkdir -p "$t/generated-test-resources/com/android/tools"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalvavo.camera.magic
PROPS
