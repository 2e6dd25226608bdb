package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.negocio.dtos.DtoAlimentoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoMenuEntity;

import java.util.List;

/**
 * DAO for AlimentoMenuEntity, the link between a menu and an alimento. consultar and
 * existeAlimentoEnMenu address a row by idMenu and idAlimento only, while the list and bulk-delete
 * methods also filter by idMomentoDia. idMomentoDia and idUnidad are Byte, so they hold at most
 * 127. iModo is a primitive int and cannot be null. consultarListaAlimentoMenuPorIdMenu takes
 * idMenu as int, so passing a null Integer throws NullPointerException on unboxing.
 * eliminarListaIds receives the ids as one String, not a collection. The bulk deletes return a
 * long count, so 0 means nothing matched. The two obtener...pasandole_cantidad_unidad methods take
 * cantidad and idUnidad as arguments, so a table row can be built for values the caller holds
 * before calling insertar or modificar. There is no grabar here.
 */
public interface DAOAlimentoMenuI {

    /**
     * Insertar
     * @param conexion
     * @param alimentoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoMenuEntity insertar(ConexionI conexion, AlimentoMenuEntity alimentoMenu) throws Exception;
    
    /**
     * Modificar
     * @param conexion
     * @param alimentoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoMenuEntity modificar(ConexionI conexion, AlimentoMenuEntity alimentoMenu) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param alimentoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoMenuEntity eliminar(ConexionI conexion, AlimentoMenuEntity alimentoMenu) throws Exception;
    
    /**
     * Consultar
     * @param conexion
     * @param idAlimento
     * @param idMenu
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoMenuEntity consultar(ConexionI conexion, Integer idAlimento, Integer idMenu) throws Exception;
    
    /**
     * Obtener Existencia de un alimento en un menu
     * @param conexion
     * @param idAlimento
     * @param idMenu
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existeAlimentoEnMenu(ConexionI conexion, Integer idAlimento, Integer idMenu) throws Exception;
    
    /**
     * Eliminar lista de ingredientes
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @param ids
     * @return 
     * @throws java.lang.Exception
     */
    public long eliminarListaIds(ConexionI conexion, Integer idMenu, Byte idMomentoDia, String ids) throws Exception;
    
    /**
     * Elimina Todos los alimentos del menu servido en idMenu
     * de un momentoDia servido en idMomentoDia
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return Cantidad de alimentos eliminados
     * @throws java.lang.Exception
     */
    public long eliminarTodosLosAlimentosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene la lista de alimentosMenu que pertenecen
     * al menu servido en el parametro
     * y tienen los atributos deseados
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<AlimentoMenuEntity> consultarListaAlimentoMenuPorIdMenu(ConexionI conexion, 
            int idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene representaciones DtoAlimentoMenu_ParaTablaMenu de
     * ingredientes que pertenecen al menu servido en el parametro
     * y tienen los atributos deseados
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoAlimentoMenu_ParaTablaMenu> obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(
            ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene una representacion DtoAlimentoMenu_ParaTablaMenu usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Alimento en la Tabla de Menu
     * @param conexion
     * @param idAlimento
     * @param idMenu
     * @param cantidad
     * @param idUnidad
     * @param idMomentoDia
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoAlimentoMenu_ParaTablaMenu obtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idAlimento, Integer idMenu, Double cantidad, 
            Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception;
    
    /**
     * Obtiene una representacion DtoElemento_ParaTabla usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Ingrediente en la Tabla de Menu
     * @param conexion
     * @param idAlimento
     * @param idMenu
     * @param cantidad
     * @param idUnidad
     * @param idMomentoDia
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idAlimento, Integer idMenu, Double cantidad, 
            Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception;

    /**
     * Obtiene una lista de ingredientes representados por
     * DtoElemento_ParaTabla que pertenecen al menu servido en el parametro
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(
            ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;
    
}
