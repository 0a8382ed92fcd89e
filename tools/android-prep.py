#!/usr/bin/env python3
"""generate-sources step of the Maven build: AARs -> classes + resources for kotlinc/javac/Robolectric.

  1. unpack every AAR that Maven resolved (lists written by maven-dependency-plugin:build-classpath)
  2. put each AAR's classes.jar + libs/*.jar into target/classes (main scope) or target/test-classes
     (test-only AARs), so kotlinc, javac and surefire see them without a system-scope jar
  3. copy the AARs' res/ (and the app's res/) and rewrite what Android 10's aapt (v1) cannot read
  4. aapt package: app R.java + R.txt + binary resource apk (resources.ap_) against framework-res (API 29)
  5. one R.java per library package, from the library's R.txt with the app's final ids (like AGP does)
  6. test_config.properties for Robolectric (binary resources mode)
Skips all work when nothing it reads has changed (stamp file).
Only the Python 3 standard library and the aapt executable are used.
"""
import argparse
import hashlib
import os
import re
import shutil
import subprocess
import sys
import time
import xml.etree.ElementTree as ET
import zipfile

VERSION = "4"  # bump to force a rebuild after changing this script


def log(msg):
    print(f"[android-prep] {msg}", flush=True)


def read_paths(f):
    if not f or not os.path.exists(f):
        return []
    txt = open(f).read().strip()
    return [p for p in txt.split(os.pathsep) if p.endswith(".aar")] if txt else []


def tree_stamp(h, root):
    if not os.path.isdir(root):
        return
    for d, dirs, files in sorted(os.walk(root)):
        dirs.sort()
        for f in sorted(files):
            p = os.path.join(d, f)
            st = os.stat(p)
            h.update(f"{p}|{st.st_size}|{st.st_mtime_ns}\n".encode())


# ---------------------------------------------------------------- resource rewriting for aapt v1
def framework_public(aapt, framework):
    """Public resources of the framework apk given to aapt -I: {(type, name)}."""
    out = subprocess.run([aapt, "dump", "resources", framework], capture_output=True, text=True).stdout
    return {(t, n) for t, n, flags in re.findall(r"spec resource 0x01[0-9a-f]{6} android:(\w+)/([\w.]+): flags=(0x[0-9a-f]+)", out)
            if int(flags, 16) & 0x40000000}  # SPEC_PUBLIC (the low bits are configuration-change flags)


VALUE_DEF = re.compile(r'<(color|dimen|string|bool|integer|style|item|drawable)\s([^>]*?)/?>')


def value_defs(path):
    """(type, name) of the resources a values XML file defines."""
    out = set()
    for m in VALUE_DEF.finditer(open(path, encoding="utf-8").read()):
        attrs = m.group(2)
        name = re.search(r'name="([^"]+)"', attrs)
        if not name:
            continue
        typ = m.group(1)
        if typ == "item":
            t = re.search(r'type="([^"]+)"', attrs)
            if not t:
                continue  # a style item
            typ = t.group(1)
        out.add((typ, name.group(1)))
    return out


def res_defs(res):
    """(type, name) defined by a res dir: values entries + file-based resources."""
    out = set()
    for d in os.listdir(res):
        p = os.path.join(res, d)
        if not os.path.isdir(p):
            continue
        for f in os.listdir(p):
            if d.startswith("values"):
                if f.endswith(".xml"):
                    out |= value_defs(os.path.join(p, f))
            else:
                out.add((d.split("-")[0], f.split(".")[0]))
    return out


STUBS = {  # placeholder for a resource that only a dropped -v30+ dir defined
    "color": '<color name="{}">#00000000</color>',
    "dimen": '<dimen name="{}">0dp</dimen>',
    "string": '<string name="{}"></string>',
    "bool": '<bool name="{}">false</bool>',
    "integer": '<integer name="{}">0</integer>',
    "style": '<style name="{}" parent=""/>',
    "drawable": '<item type="drawable" name="{}">#00000000</item>',
}


QUAL_API = re.compile(r"^v(\d+)$")


def dir_api(dirname):
    for q in dirname.split("-")[1:]:
        m = QUAL_API.match(q)
        if m:
            return int(m.group(1))
    return 0


class Fixer:
    """The rewrites, applied to copies of the res dirs (never to src/main/res)."""

    MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
    MACRO_REF = re.compile(r"@(?:[\w.]+:)?macro/(\w+)")

    def __init__(self, public, max_api):
        self.public = public
        self.known = {n for t, n in public if t == "attr"}
        self.max_api = max_api
        self.dropped_defs = set()
        self.macros = {}
        self.unknown_styleable_attrs = set()
        self.stats = {}

    def count(self, k, n=1):
        if n:
            self.stats[k] = self.stats.get(k, 0) + n

    def collect_macros(self, res_dirs):
        for res in res_dirs:
            for d in os.listdir(res):
                if d.startswith("values"):
                    for f in os.listdir(os.path.join(res, d)):
                        if f.endswith(".xml"):
                            t = open(os.path.join(res, d, f), encoding="utf-8").read()
                            for m in self.MACRO.finditer(t):
                                self.macros[m.group(1)] = m.group(2).strip()
        for _ in range(10):  # macros that point at macros
            for k, v in list(self.macros.items()):
                self.macros[k] = self.MACRO_REF.sub(lambda m: self.macros.get(m.group(1), m.group(0)), v)

    def fix_tree(self, res):
        for d in sorted(os.listdir(res)):
            path = os.path.join(res, d)
            if not os.path.isdir(path):
                continue
            # R1: qualifiers newer than the framework aapt compiles against (values-v31, color-v31, ...)
            if dir_api(d) > self.max_api:
                if d.startswith("values"):
                    for f in os.listdir(path):
                        if f.endswith(".xml"):
                            self.dropped_defs |= value_defs(os.path.join(path, f))
                else:
                    self.dropped_defs |= {(d.split("-")[0], f.split(".")[0]) for f in os.listdir(path)}
                shutil.rmtree(path)
                self.count(f"dropped dirs -v{self.max_api + 1}+")
                continue
            for f in os.listdir(path):
                if f.endswith(".xml"):
                    self.fix_file(os.path.join(path, f), d.startswith("values"))

    def fix_file(self, p, is_values):
        t = open(p, encoding="utf-8").read()
        o = t
        # R3: aapt2 macros: inline the value at each use, drop the definitions
        if "macro" in t:
            t, n = self.MACRO.subn("", t)
            self.count("macro definitions removed", n)
            t, n = self.MACRO_REF.subn(lambda m: self.macros.get(m.group(1), m.group(0)), t)
            self.count("macro references inlined", n)
        if is_values:
            # R2: <id name="x"/> -> <item type="id" name="x"/>
            t, n = re.subn(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
            self.count("<id> tags", n)
            # R4: <dimen>30%</dimen> -> <item type="dimen">30%</item> (aapt v1: "Fraction types not allowed")
            t, n = re.subn(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            self.count("percent dimens", n)

            # R5/R6: android: attributes inside declare-styleable
            def styleable_attr(m):
                name = m.group(1)
                if name in self.known:
                    return f'<attr name="android:{name}"/>'  # R5: drop format= (re-definition of a framework attr)
                self.unknown_styleable_attrs.add(name)  # R6: attr newer than the framework: local stand-in
                return f'<attr name="android_{name}"/>'

            t, n = re.subn(r'<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"(?:\s+format="[^"]*")?\s*/>', styleable_attr, t)
            # R8: style items setting a framework attr newer than the framework, or pointing at a
            # framework resource newer than it (@android:color/system_accent1_100): drop the item
            t = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>([^<]*)</item>',
                       lambda m: m.group(0) if m.group(1) in self.known and self.refs_known(m.group(2))
                       else self._drop("style items", m), t)
        else:
            # R7: forward references to ids defined later in the file ("@id/x" -> "@+id/x")
            t, n = re.subn(r'"@id/', '"@+id/', t)
            self.count("@id -> @+id", n)
            # R8: XML attributes android:x="..." newer than the framework, or any attribute pointing at
            # a framework resource newer than it: drop the attribute
            t = re.sub(r'\s+(?:android:(\w+)|[\w:]+)="([^"]*)"',
                       lambda m: m.group(0) if (m.group(1) is None or m.group(1) in self.known) and self.refs_known(m.group(2))
                       else self._drop("xml attributes", m), t)
        if t != o:
            with open(p, "w", encoding="utf-8") as fh:
                fh.write(t)

    def refs_known(self, value):
        for typ, name in re.findall(r"[@?]android:(?:(\w+)/)?([\w.]+)", value):
            if (typ or "attr", name) not in self.public:
                return False
        return True

    def _drop(self, what, m):
        self.count(f"dropped {what} newer than the framework: {m.group(0).strip()[:60]}")
        return ""


# ---------------------------------------------------------------- R classes
def read_rtxt(path):
    """R.txt -> {(type, name): (javatype, value)}"""
    out = {}
    if not os.path.exists(path):
        return out
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            jt, typ, name, val = parts
            out[(typ, name)] = (jt, val)
    return out


def write_r_java(gen_dir, package, symbols, app_symbols):
    by_type = {}
    missing = 0
    for (typ, name), (jt, val) in symbols.items():
        if (typ, name) in app_symbols:
            jt, val = app_symbols[(typ, name)]
        else:
            missing += 1  # e.g. an old fat R.txt naming resources newer deps removed: keep the field, value 0
            val = "{ }" if jt == "int[]" else "0"
        by_type.setdefault(typ, []).append((name, jt, val))
    d = os.path.join(gen_dir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"/* generated by tools/android-prep.py from the library's R.txt with the app's ids */\n"
                f"package {package};\n\npublic final class R {{\n    private R() {{}}\n")
        for typ in sorted(by_type):
            f.write(f"    public static final class {typ} {{\n        private {typ}() {{}}\n")
            for name, jt, val in sorted(by_type[typ]):
                f.write(f"        public static final {jt} {name} = {val};\n")
            f.write("    }\n")
        f.write("}\n")
    return missing


def aar_graph(aar_paths):
    """AAR name -> names of the AARs it depends on, from the POMs next to the AARs in the local repository.
    Kotlin-multiplatform roots (lifecycle-runtime -> lifecycle-runtime-android) are followed by name."""
    ns = "{http://maven.apache.org/POM/4.0.0}"
    by_ga, deps = {}, {}
    for aar in aar_paths:
        name = os.path.basename(aar)[:-4]
        vdir = os.path.dirname(aar)
        poms = [f for f in os.listdir(vdir) if f.endswith(".pom")]
        if not poms:
            continue
        root = ET.parse(os.path.join(vdir, poms[0])).getroot()
        g = root.findtext(f"{ns}groupId") or root.findtext(f"{ns}parent/{ns}groupId")
        a = root.findtext(f"{ns}artifactId")
        by_ga[(g, a)] = name
        deps[name] = []
        for d in root.findall(f"{ns}dependencies/{ns}dependency"):
            if (d.findtext(f"{ns}scope") or "compile") in ("compile", "runtime") and d.findtext(f"{ns}optional") != "true":
                deps[name].append((d.findtext(f"{ns}groupId"), d.findtext(f"{ns}artifactId")))
    graph = {}
    for name, ds in deps.items():
        out = []
        for g, a in ds:
            for cand in ((g, a), (g, a + "-android")):
                if cand in by_ga:
                    out.append(by_ga[cand])
                    break
        graph[name] = out
    return graph


# ---------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--aapt", default="aapt")
    ap.add_argument("--framework", required=True, help="framework-res.apk for aapt -I")
    ap.add_argument("--max-api", type=int, default=29, help="API level of --framework")
    ap.add_argument("--manifest", required=True)
    ap.add_argument("--res", required=True)
    ap.add_argument("--assets", required=True)
    ap.add_argument("--extra-packages", default="", help="file: other packages that get the app's R, one a line")
    ap.add_argument("--main-aars", required=True, help="file with the compile/runtime-scope .aar paths")
    ap.add_argument("--test-aars", required=True, help="file with all (test-scope) .aar paths")
    ap.add_argument("--work", required=True, help="e.g. target/android")
    ap.add_argument("--gen", required=True, help="generated R.java sources")
    ap.add_argument("--classes", required=True)
    ap.add_argument("--test-classes", required=True)
    ap.add_argument("--transitive-r", default="true",
                    help="true (default): each library's R also has its dependencies' symbols, like AGP with "
                         "android.nonTransitiveRClass=false (a superset: code written for either setting compiles); "
                         "false: own symbols only, like AGP 8's default")
    args = ap.parse_args()
    t0 = time.time()

    main_aars = read_paths(args.main_aars)
    test_only = [p for p in read_paths(args.test_aars) if p not in set(main_aars)]

    h = hashlib.sha256((VERSION + args.transitive_r + args.framework).encode())
    for p in [args.manifest, args.framework, __file__, args.extra_packages] + main_aars + ["--test--"] + test_only:
        st = os.stat(p) if os.path.exists(p) else None
        h.update(f"{p}|{st and st.st_size}|{st and st.st_mtime_ns}\n".encode())
    tree_stamp(h, args.res)
    tree_stamp(h, args.assets)
    stamp = h.hexdigest()
    stamp_file = os.path.join(args.work, "stamp")
    extracted_list = os.path.join(args.work, "extracted-files.txt")
    outputs = [os.path.join(args.work, "resources.ap_"), extracted_list,
               os.path.join(args.test_classes, "com/android/tools/test_config.properties")]
    if os.path.exists(extracted_list):
        outputs += [l for l in open(extracted_list).read().splitlines() if l]  # a partial clean (e.g. target/classes) forces a rerun
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and all(os.path.exists(o) for o in outputs):
        log("up to date")
        return

    work = args.work
    # surefire runs with -Djava.io.tmpdir=target/tmp
    os.makedirs(os.path.join(os.path.dirname(os.path.abspath(work)), "tmp"), exist_ok=True)
    aar_root = os.path.join(work, "aar")
    if os.path.isdir(aar_root):
        shutil.rmtree(aar_root)
    os.makedirs(aar_root)

    # 1+2: unpack; classes into the output dirs (first remove what an earlier run extracted there,
    # so a dropped or changed library leaves nothing stale behind without a `mvn clean`)
    if os.path.exists(extracted_list):
        for f in open(extracted_list).read().splitlines():
            if os.path.isfile(f):
                os.remove(f)
    extracted = []
    libs = []  # (name, package, dir) in Maven's (dependents-first) order
    n_classes = 0
    for scope, paths in (("main", main_aars), ("test", test_only)):
        dest = args.classes if scope == "main" else args.test_classes
        os.makedirs(dest, exist_ok=True)
        for aar in paths:
            name = os.path.basename(aar)[:-4]
            d = os.path.join(aar_root, name)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            jars = [os.path.join(d, "classes.jar")]
            libdir = os.path.join(d, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for e in z.infolist():
                            if e.is_dir() or e.filename.upper().startswith("META-INF/MANIFEST.MF"):
                                continue
                            extracted.append(z.extract(e, dest))
                            n_classes += 1
            pkg = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package")
            libs.append((name, pkg, d, scope))
    with open(extracted_list, "w") as f:
        f.write("\n".join(extracted) + "\n")
    log(f"{len(main_aars)} main + {len(test_only)} test-only AARs unpacked, {n_classes} class/resource files")

    # 3: res copies + rewrites
    res_root = os.path.join(work, "res")
    if os.path.isdir(res_root):
        shutil.rmtree(res_root)
    app_res = os.path.join(res_root, "0-app")
    if os.path.isdir(args.res):
        shutil.copytree(args.res, app_res)
    else:
        os.makedirs(app_res)
    res_dirs = [app_res]
    for i, (name, pkg, d, scope) in enumerate(libs):
        src = os.path.join(d, "res")
        if os.path.isdir(src) and any(fs for _, _, fs in os.walk(src)):
            dst = os.path.join(res_root, f"{i + 1:03d}-{name}")
            shutil.copytree(src, dst)
            res_dirs.append(dst)
    fixer = Fixer(framework_public(args.aapt, args.framework), args.max_api)
    fixer.collect_macros(res_dirs)
    for r in res_dirs:
        fixer.fix_tree(r)
    compat = os.path.join(res_root, "compat")
    os.makedirs(os.path.join(compat, "values"))
    with open(os.path.join(compat, "values", "compat_attrs.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                "    <!-- stand-ins for framework attrs newer than the framework-res given to aapt -->\n")
        for a in sorted(fixer.unknown_styleable_attrs):
            f.write(f'    <attr name="android_{a}" format="reference|string|integer|float|boolean|color|dimension|fraction"/>\n')
        f.write("    <!-- placeholders for resources that only dropped -v30+ dirs defined -->\n")
        kept = set()
        for r in res_dirs:
            kept |= res_defs(r)
        stubs = sorted(d for d in fixer.dropped_defs - kept if d[0] in STUBS)
        for typ, name in stubs:
            f.write("    " + STUBS[typ].format(name) + "\n")
        f.write("</resources>\n")
    fixer.count("placeholders for -v30+-only resources", len(stubs))
    log(f"res rewrites: {fixer.stats}; stand-in attrs: {sorted(fixer.unknown_styleable_attrs)}")

    # assets: app's over the libraries'
    assets = os.path.join(work, "assets")
    if os.path.isdir(assets):
        shutil.rmtree(assets)
    os.makedirs(assets)
    for name, pkg, d, scope in reversed(libs):
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)
    if os.path.isdir(args.assets):
        shutil.copytree(args.assets, assets, dirs_exist_ok=True)

    # 4: aapt
    gen = args.gen
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    apk = os.path.join(work, "resources.ap_")
    cmd = [args.aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", args.manifest, "-I", args.framework, "-J", gen, "-F", apk, "-A", assets,
           "--output-text-symbols", work]
    if args.extra_packages and os.path.exists(args.extra_packages):
        extra = [l.split("#")[0].strip() for l in open(args.extra_packages)]
        if any(extra):
            cmd += ["--extra-packages", ":".join(l for l in extra if l)]
    for r in res_dirs[:1] + [compat] + res_dirs[1:]:  # first -S wins: app, stand-ins, then dependents before dependencies
        cmd += ["-S", r]
    r = subprocess.run(cmd, capture_output=True, text=True)
    msgs = [l for l in (r.stdout + r.stderr).splitlines() if l.strip() and "has no default translation" not in l]
    if r.returncode != 0:
        print("\n".join(msgs), file=sys.stderr)
        sys.exit(f"aapt failed ({r.returncode})")
    for l in msgs[:20]:
        log("aapt: " + l)

    # 5: library R classes from R.txt (only for libraries that have symbols)
    app_pkg = ET.parse(args.manifest).getroot().get("package")
    app_symbols = read_rtxt(os.path.join(work, "R.txt"))
    own = {name: read_rtxt(os.path.join(d, "R.txt")) for name, pkg, d, scope in libs}
    if args.transitive_r == "true":
        graph = aar_graph(main_aars + test_only)
        closure_syms = {}
        for name in own:
            seen, stack, merged = set(), [name], {}
            while stack:
                n = stack.pop()
                if n in seen:
                    continue
                seen.add(n)
                merged.update(own.get(n, {}))
                stack.extend(graph.get(n, ()))
            closure_syms[name] = merged
        own = closure_syms
    per_pkg = {}
    for name, pkg, d, scope in libs:
        syms = own[name]
        if syms and pkg != app_pkg:
            per_pkg.setdefault(pkg, {}).update(syms)
    missing = {}
    for pkg, syms in per_pkg.items():
        m = write_r_java(gen, pkg, syms, app_symbols)
        if m:
            missing[pkg] = m
    log(f"R classes: {app_pkg} (aapt) + {len(per_pkg)} library packages; "
        f"symbols missing from the app table (field = 0): {missing or 'none'}")

    # 6: Robolectric config (binary resources)
    cfg_dir = os.path.join(args.test_classes, "com", "android", "tools")
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n"
                f"android_merged_manifest={os.path.abspath(args.manifest)}\n"
                f"android_custom_package={app_pkg}\n")
    with open(stamp_file, "w") as f:
        f.write(stamp)
    log(f"done in {time.time() - t0:.1f}s")


if __name__ == "__main__":
    main()
