#!/usr/bin/env python3
"""Android build step that Maven cannot do itself (run by exec-maven-plugin before compiling).

- unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes);
- runs Debian's aapt over the app's res and every AAR's res (on patched copies, for what aapt1
  against the API-29 framework rejects) to make the app's R and the resource apk;
- writes one R per AAR package from its R.txt, with the values of the app's R.txt;
- writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, zipfile

TARGET = os.path.abspath("target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")


def unpack_classes(jar_data, out):
    with zipfile.ZipFile(jar_data) as jar:
        for name in jar.namelist():
            if name.endswith(".class"):
                jar.extract(name, out)


def patch(path, values):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    if values:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        # API 31's android:lStar becomes an app attr whose styleable index keeps its R name.
        text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    else:
        text = text.replace('"@id/', '"@+id/')
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack_aar(aar):
    out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out + ".tmp")
            classes = os.path.join(TARGET, "test-classes" if "/androidx/test/" in aar else "classes")
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    unpack_classes(os.path.join(out + ".tmp", name), classes)
        for root, _, files in os.walk(os.path.join(out + ".tmp", "res")):
            for name in files:
                if name.endswith(".xml"):
                    patch(os.path.join(root, name), os.path.basename(root).startswith("values"))
        os.rename(out + ".tmp", out)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    return out, package


def write_library_r(package, r_txt, values):
    by_type = {}
    with open(r_txt, encoding="utf-8") as f:
        for line in f:
            kind, rtype, name = line.split()[:3]
            if (rtype, name) in values:
                by_type.setdefault(rtype, []).append(values[(rtype, name)])
    out = os.path.join(GEN, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for rtype, fields in by_type.items():
            f.write(f"  public static final class {rtype} {{\n")
            f.writelines(f"    {field}\n" for field in fields)
            f.write("  }\n")
        f.write("}\n")


def main():
    with open(os.path.join(TARGET, "aars.txt")) as f:
        aars = [p for p in f.read().strip().split(os.pathsep) if p]
    libraries = [unpack_aar(aar) for aar in aars]

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
               "-J", GEN, "-F", APK, "--output-text-symbols", TARGET, "-S", "src/main/res"]
    for out, _ in libraries:
        if os.path.isdir(os.path.join(out, "res")):
            command += ["-S", os.path.join(out, "res")]
    subprocess.run(command, check=True)

    # The app's R.txt gives every symbol its value: "int id name 0x7f08004b".
    values = {}
    with open(os.path.join(TARGET, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            values[(rtype, name)] = f"public static final {kind} {name} = {value.replace('{', 'new int[] {')};" \
                if kind == "int[]" else f"public static final int {name} = {value};"
    app_package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding="utf-8").read()).group(1)
    for out, package in libraries:
        r_txt = os.path.join(out, "R.txt")
        if package != app_package and os.path.isfile(r_txt) and os.path.getsize(r_txt):
            write_library_r(package, r_txt, values)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                f"android_custom_package={app_package}\n")


main()
